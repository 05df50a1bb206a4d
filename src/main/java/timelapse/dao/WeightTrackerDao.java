/*
 * Declares storage operations for Timelapse records keyed by a uuid string: list, count, lookup,
 * two field updates, insert and delete.
 */
package timelapse.dao;

import fr.quanevia.tools.timelapse.data.entity.Timelapse;

import java.util.List;

public interface WeightTrackerDao {

    List<Timelapse> getAll();

    int count();

    Timelapse findByUuid(String uuid);

    void updateName(String uuid, String name);

    void updateReEncodeVideo(String uuid, boolean reEncodeVideo);

    void insert(Timelapse timelapse);

    void delete(String uuid);
}
