/*
 * Lists the HTTP methods known here: GET, POST and DELETE.
 */
package app.graph.batch

enum class HttpMethod {
    GET, POST, DELETE
}
