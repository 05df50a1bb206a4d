package ids;

import fr.quanevia.R;

/** Id resource ids the code reads, each the matching R field. */
public abstract class IdResources {
    public static int searchText = R.id.search_src_text;
}
