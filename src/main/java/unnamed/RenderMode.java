/*
 * Lists three render modes: NATIVE, HTML and JSON.
 */
package unnamed;

public enum RenderMode {
    NATIVE,
    HTML,
    JSON
}
