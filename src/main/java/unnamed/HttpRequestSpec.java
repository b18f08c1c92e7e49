/*
 * Holds the eight settings of one HTTP request in final fields and gives them field-by-field value
 * semantics. equals compares every field, allowing null only for body and contentType. hashCode
 * mixes the same fields with multiplier 31, so equal specs hash alike. toString prints all fields
 * under the label JsonUiHttpRequest.
 */
package unnamed;

import java.util.Map;

public final class HttpRequestSpec {
    public final boolean allowInsecure;
    public final String body;
    public final String contentType;
    /**
     * Compared with equals, so two specs match only when their header maps hold equal entries.
     */
    public final Map headers;
    public final String method;
    public final int timeoutMs;
    public final String url;
    public final boolean followRedirects;

    /**
     * url, method and headers must be non-null because equals and hashCode call methods on them
     * directly; body and contentType may be null.
     */
    public HttpRequestSpec(String url, String method, Map headers, String body, String contentType, int timeoutMs, boolean allowInsecure, boolean followRedirects) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.contentType = contentType;
        this.timeoutMs = timeoutMs;
        this.allowInsecure = allowInsecure;
        this.followRedirects = followRedirects;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpRequestSpec)) {
            return false;
        }
        HttpRequestSpec httpRequestSpec = (HttpRequestSpec) obj;
        // Strings.equalNullable is used for body and contentType, the two fields that may be null.
        if (this.url.equals(httpRequestSpec.url) && this.method.equals(httpRequestSpec.method) && this.headers.equals(httpRequestSpec.headers) && Strings.equalNullable(this.body, httpRequestSpec.body) && Strings.equalNullable(this.contentType, httpRequestSpec.contentType) && this.timeoutMs == httpRequestSpec.timeoutMs && this.allowInsecure == httpRequestSpec.allowInsecure && this.followRedirects == httpRequestSpec.followRedirects) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hashCode = (this.headers.hashCode() + FormatUtils.hashWith(this.method, this.url.hashCode() * 31, 31)) * 31;
        String bodyValue = this.body;
        // A null body or contentType hashes as 0, which keeps two specs with null in the same
        // field hashing alike.
        int hashCode2 = (hashCode + (bodyValue == null ? 0 : bodyValue.hashCode())) * 31;
        String contentTypeValue = this.contentType;
        // After url, method and headers, each remaining field is added in turn: body, contentType,
        // timeout, the insecure flag, then the redirect flag. The running total is multiplied by
        // 31 before each addition.
        return Boolean.hashCode(this.followRedirects) + ((Boolean.hashCode(this.allowInsecure) + ((Integer.hashCode(this.timeoutMs) + ((hashCode2 + (contentTypeValue != null ? contentTypeValue.hashCode() : 0)) * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        String urlValue = this.url;
        String methodValue = this.method;
        Map headersValue = this.headers;
        String bodyValue = this.body;
        String contentTypeValue = this.contentType;
        int timeoutValue = this.timeoutMs;
        boolean insecureValue = this.allowInsecure;
        boolean redirectsValue = this.followRedirects;
        StringBuilder sb = new StringBuilder("JsonUiHttpRequest(url=");
        sb.append(urlValue);
        sb.append(", method=");
        sb.append(methodValue);
        sb.append(", headers=");
        sb.append(headersValue);
        sb.append(", body=");
        sb.append(bodyValue);
        sb.append(", contentType=");
        sb.append(contentTypeValue);
        sb.append(", timeoutMs=");
        sb.append(timeoutValue);
        sb.append(", allowInsecure=");
        sb.append(insecureValue);
        sb.append(", followRedirects=");
        sb.append(redirectsValue);
        sb.append(")");
        return sb.toString();
    }
}
