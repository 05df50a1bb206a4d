package app.debug;

import fr.quanevia.common.data.model.PregnancyWeekInfoData;
import java.util.List;

public interface ItemSource {
    /** The pregnancy weeks' data, in week order. */
    public List<PregnancyWeekInfoData> getItems();
}
