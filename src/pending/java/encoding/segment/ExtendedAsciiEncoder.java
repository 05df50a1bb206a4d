package encoding.segment;

final class ExtendedAsciiEncoder extends StageSection {

    @Override
    int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 44));
            return 1;
        }
        if (c >= 'a' && c <= 'z') {
            sb.append((char) (c - 83));
            return 1;
        }
        if (c < ' ') {
            sb.append('\0');
            sb.append(c);
            return 2;
        }
        if (c >= '!' && c <= '/') {
            sb.append('\001');
            sb.append((char) (c - 33));
            return 2;
        }
        if (c >= ':' && c <= '@') {
            sb.append('\001');
            sb.append((char) (c - 58 + 15));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            sb.append('\001');
            sb.append((char) (c - 69));
            return 2;
        }
        if (c == '`') {
            sb.append('\002');
            sb.append((char) (c - 96));
            return 2;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append('\002');
            sb.append((char) (c - 65 + 1));
            return 2;
        }
        if (c >= '{' && c <= '\u007f') {
            sb.append('\002');
            sb.append((char) (c - 123 + 27));
            return 2;
        }
        sb.append("\u0001\u001e");
        return 2 + encodeChar((char) (c - 128), sb);
    }

    @Override
    public int size() {
        return 2;
    }
}
