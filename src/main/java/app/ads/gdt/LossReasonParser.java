/*
 * Turns a loss reason of any type into an int.
 */
package app.ads.gdt;

public final class LossReasonParser {
    private LossReasonParser() {}

    /**
     * The mediation's "bidding_lose_reason" as an int, -1 when it is absent. A value that is no
     * number throws NumberFormatException.
     */
    public static int parseLossReason(Object value) {
        if (value == null) {
            return -1;
        }
        if (value instanceof Number) {
            // Narrowed, not rounded: 2.9 gives 2, and a Long of 4294967301 keeps its low 32 bits
            // and gives 5.
            return ((Number) value).intValue();
        }
        // Text is trimmed first, so " 3 " gives 3.
        return Integer.parseInt(value.toString().trim());
    }
}
