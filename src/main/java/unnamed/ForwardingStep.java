/*
 * A ChainedStep that, when completed, records the value, sets the sign bit of state and passes
 * itself back to its owner's resume, returning whatever resume returns.
 */
package unnamed;

public final class ForwardingStep extends ChainedStep {

    public final ConfigHost owner;
    public int state;
    public Object value;
    public ConfigHost next;

    public ForwardingStep(ConfigHost owner, ChainedStep parent) {
        super(parent);
        this.owner = owner;
    }

    @Override public final Object complete(Object value) {
        this.value = value;
        state |= Integer.MIN_VALUE;
        return owner.resume(this);
    }
}
