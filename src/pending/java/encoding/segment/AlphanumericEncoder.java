package encoding.segment;

final class AlphanumericEncoder extends StageSection {

    @Override
    public void encode(final EncodingState context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreInput()) {
            char c = context.currentChar();
            // Advanced before encoding, so the look-ahead below starts at the first unread
            // character.
            context.position++;

            encodeChar(c, buffer);

            int count = buffer.length();
            // A buffer length divisible by 3 means a full triplet is ready. For example, "ABC"
            // gives 14, 15, 16.
            if ((count % 3) == 0) {
                StageSection.flushTriplet(context, buffer);
                int newMode = ModeSelector.lookAhead(context.getInput(), context.position, size());
                if (newMode != size()) {
                    context.setNewMode(0);
                    break;
                }
            }
        }

        finish(context, buffer);
    }

    @Override
    int encodeChar(char c, StringBuilder sb) {
        switch (c) {
            case '\r':
                sb.append('\0');
                break;
            case ' ':
                sb.append('\3');
                break;
            case '*':
                sb.append('\001');
                break;
            case '>':
                sb.append('\002');
                break;
            default:
                if (c >= '0' && c <= '9') {
                    // Digits map to 4 through 13, since '0' (48) minus 44 is 4. Letters map to 14
                    // through 39, since 'A' (65) minus 51 is 14. These follow the four fixed
                    // values 0 to 3 above.
                    sb.append((char) (c - 44));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 51));
                } else {
                    // Nothing is appended for any other character here, yet 1 is still returned.
                    ModeSelector.rejectChar(c);
                }
                break;
        }
        return 1;
    }

    @Override
    public int size() {
        return 3;
    }

    @Override
    void finish(EncodingState context, StringBuilder buffer) {
        context.updateSymbol();
        // Free capacity is the symbol's capacity minus the codewords already written, taken after
        // updateSymbol has run.
        int pendingShift = context.getSymbol().getCapacity() - context.getCodewordCount();
        int count = buffer.length();
        // step back over the characters still buffered
        context.position -= count;
        // Because position was rewound first, the rewound characters count as remaining. The
        // codeword is skipped only when remaining input and free capacity are equal and at most 1.
        // For example, both 1 skips it, but 2 remaining writes it.
        if (context.getRemainingCount() > 1 || pendingShift > 1 || context.getRemainingCount() != pendingShift) {
            context.writeCodeword('\u00fe');
        }
        // A negative value means no mode was chosen, so mode 0 is used.
        if (context.getNewMode() < 0) {
            context.setNewMode(0);
        }
    }
}
