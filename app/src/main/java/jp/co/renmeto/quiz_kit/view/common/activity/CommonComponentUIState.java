/*
 * Immutable value class holding one banner-visibility flag. A change produces a new instance, and
 * equality and hashing depend on that flag alone.
 */
package jp.co.renmeto.quiz_kit.view.common.activity;

public final class CommonComponentUIState {
    private final boolean showBanner;

    public CommonComponentUIState(boolean showBanner) {
        this.showBanner = showBanner;
    }

    /**
     * Builds a fresh instance from the argument alone; the current flag is not consulted because
     * it is the only field.
     */
    public final CommonComponentUIState withShowBanner(boolean showBanner) {
        return new CommonComponentUIState(showBanner);
    }

    public final boolean getShowBanner() {
        return this.showBanner;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof CommonComponentUIState && this.showBanner == ((CommonComponentUIState) other).showBanner;
    }

    @Override
    public int hashCode() {
        // Matches equals: two states with the same flag hash alike.
        return Boolean.hashCode(this.showBanner);
    }

    @Override
    public String toString() {
        return "CommmonComponentUIState(showBanner=" + this.showBanner + ")";
    }
}
