/*
 * Holds a language code and a country code, both stored exactly as passed to the constructor.
 */
package app.metrics;

public final class LocaleInfo {
    public String language;
    public String country;

    public LocaleInfo(String language, String country, int flag) {
        if (flag != 1) {
            this.language = language;
            this.country = country;
            return;
        }
        this.language = language;
        this.country = country;
    }
}
