package ralrimex.dao;

import babyname.BabyName2;

import java.util.List;

/**
 * The names the user added herself (the `CustomBabyName` table).
 */
public interface CustomBabyNameDao {
    List<BabyName2> getAll();

    void insert(BabyName2 name);

    void delete(String id);

    void deleteAll();
}
