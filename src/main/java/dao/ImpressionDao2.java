/*
 * Declares the storage operations for ValidationImpression records: single and batch insert, a
 * bounded load, and batch delete.
 */
package dao;

import fr.quanevia.common.data.dao.ValidationImpression;

import java.util.List;

public interface ImpressionDao2 {
    void insert(ValidationImpression impressions);

    void insertAll(List<ValidationImpression> impressions);

    List<ValidationImpression> loadLimited(int limit);

    void deleteAll(List<ValidationImpression> impressions);
}
