package weighttracker;

import fr.quanevia.tools.weighttracker.data.entity.WeightTracker;

import java.util.List;

/**
 * The weights the user entered, oldest first.
 */
public interface WeightTrackerDao {
    List<WeightTracker> getAll();

    /** Returns the row id given to a new weight; a weight with the id of a stored one replaces it. */
    long insert(WeightTracker weight);

    void delete(WeightTracker weight);
}
