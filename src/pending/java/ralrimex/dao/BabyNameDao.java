package ralrimex.dao;

import fr.quanevia.tools.ralrimex.entity.BabyName;

import java.util.List;
import java.util.Set;

import k3.T_2;

public interface BabyNameDao {

    void insertAll(List<BabyName> names);

    void deleteAll();

    List<BabyName> getByLiked(Boolean liked);

    /**
     * Results come back through T_2 rather than as a list.
     */
    T_2 searchByName(String searchTerm);

    T_2 searchByLength(int length, Set<Integer> genders);

    int count();

    void updateLiked(String uuid, Boolean liked);

    /**
     * A null liked is stored and matched as SQL NULL.
     */
    List<BabyName> getFiltered(Boolean liked, int length, Set<Integer> genders);

    BabyName findByName(String name);

    BabyName findByUuid(String uuid);
}
