package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

/** The validator's running state: view ids seen, view references to check, node count, errors. */
public final class ValidationContext {
    public final Set<String> ids = new LinkedHashSet<>();
    public final List<Pair<String, String>> references = new ArrayList<>();
    public final List<ValidationError> errors = new ArrayList<>();
    public int nodeCount;

    public void addError(String path, String message) {
        errors.add(new ValidationError(path, message));
    }
}
