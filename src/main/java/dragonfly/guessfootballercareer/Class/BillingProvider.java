package dragonfly.guessfootballercareer.Class;

/**
 * Gives access to the {@link BillingManager}.
 */
public interface BillingProvider {
    /**
     * Lets callers reach the manager without knowing its owner's type.
     */
    BillingManager getBillingManager();
}
