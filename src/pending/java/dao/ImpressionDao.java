package dao;

import fr.quanevia.common.data.dao.Impression;

import java.util.List;

/**
 * Data access for Impression rows.
 */
public interface ImpressionDao {

    void insert(Impression impression);

    void deleteAll(List impressions);

    void insertAll(List impressions);

    List getRecent(int limit);
}
