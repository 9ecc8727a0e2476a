/**
 * Holds one public label string; the constructor ignores the menu it receives.
 */
final class LabelHolder {

    public String label;

    LabelHolder(ListMenuCanvas menu) {
    }
}
