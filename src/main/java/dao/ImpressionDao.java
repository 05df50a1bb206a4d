/*
 * Declares single and bulk insert, bulk delete and a limited read of Impression rows.
 */
package dao;

import fr.quanevia.common.data.dao.Impression;

import java.util.List;

public interface ImpressionDao {

    void insert(Impression impression);

    void deleteAll(List<Impression> impressions);

    void insertAll(List<Impression> impressions);

    List<Impression> getRecent(int limit);
}
