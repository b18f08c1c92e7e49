package unnamed;

import java.util.List;

/** What validateLayout found; an empty list means the document is accepted. */
public final class ValidationResult {
    public final List<ValidationError> errors;

    public ValidationResult(List<ValidationError> errors) {
        this.errors = errors;
    }
}
