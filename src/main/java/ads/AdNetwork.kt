/*
 * Lists ad networks with the keys that the managers compare, ignoring case, against unit network
 * names.
 */
package ads

enum class AdNetwork(val key: String) {
    ADMOB("admob"),
    AD_MANAGER("adx"),
    MINTEGRAL("mintegral"),
    IRONSOURCE("ironsource"),
    VELTELIX("veltelix"),
}
