// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump), which Maven Central does not serve: only the members this app calls; consent is reported as not required, no form is shown.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
