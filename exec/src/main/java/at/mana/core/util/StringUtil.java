/*
 * Offers a fluent builder for terminal text coloured with ANSI escape sequences.
 */
package at.mana.core.util;

public class StringUtil {

    public static ColoredStringBuilder coloredString() {
        return new ColoredStringBuilder();
    }

    /**
     * Builds text in ANSI colours; each colour holds for the text added after it.
     */
    public static class ColoredStringBuilder {
        private static final String RESET = "\u001B[0m";
        private final StringBuilder text = new StringBuilder();

        public ColoredStringBuilder red() {
            text.append("\u001B[31m");
            return this;
        }

        public ColoredStringBuilder yellow() {
            text.append("\u001B[33m");
            return this;
        }

        public ColoredStringBuilder withText(Object value) {
            // StringBuilder.append(Object) writes null as "null".
            text.append(value);
            return this;
        }

        public String build() {
            // RESET is appended once, at the end only, so a colour stays on through all later text
            // and the terminal returns to its default afterwards.
            return text + RESET;
        }
    }
}
