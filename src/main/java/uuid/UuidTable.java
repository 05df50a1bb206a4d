/*
 * Holds a process-wide singleton with two fixed lookup tables from small integer keys to UUID
 * strings. Both tables are filled once in the private constructor and read through getters. The
 * keys are sparse: 5, 8, 10, 16 and 19 to 21 appear in neither table, so get returns null for
 * them. The getters hand out the live HashMaps, so a put or remove by one caller changes what
 * every other caller sees.
 */
package uuid;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class UuidTable {

    /**
     * Created during class initialisation, so every caller shares this one instance and its maps.
     */
    public final static UuidTable INSTANCE = new UuidTable();
    /**
     * A compile-time constant: code that reads it has the value inlined, and changing it needs
     * those callers recompiled.
     */
    public final static int VERSION = 8;

    private final HashMap<Integer, String> primaryUuids;
    private final HashMap<Integer, String> secondaryUuids;

    private UuidTable() {
        // Keys 7 and 11 here map to the same string, so a value alone cannot tell which key it
        // came from.
        this.primaryUuids = MapsKt.hashMapOf(
                TuplesKt.to(1, "9c5529e2-e49d-11ec-b879-b2411aafc4eb"),
                TuplesKt.to(2, "3b47541e-cb92-11ec-9335-1edc8b57e824"),
                TuplesKt.to(3, "2202f2ec-d691-11ec-a4e8-7e37c5fd8200"),
                TuplesKt.to(4, "a200cbe8-d82d-11ec-ae1b-7e832fe2aa58"),
                TuplesKt.to(6, "a7869750-d82d-11ec-9f61-3eee6ff85724"),
                TuplesKt.to(7, "907c4378-c49d-11ec-bb89-d6f555e12187"),
                TuplesKt.to(9, "f088a93c-d118-11ec-be82-8202163eb3e3"),
                TuplesKt.to(11, "907c4378-c49d-11ec-bb89-d6f555e12187"),
                TuplesKt.to(12, "0aa142ce-0536-11ed-bb12-5a3aef8b2a90"),
                TuplesKt.to(13, "eb72cf3a-d092-11ec-9746-0eefa96efa07"),
                TuplesKt.to(14, "26babc7c-3e1d-11ed-a67f-4eab0d89bf8d"),
                TuplesKt.to(15, "11b8159c-cb7f-11ec-8166-2a5ef3d17ff6"),
                TuplesKt.to(17, "93d429ac-cb71-11ec-9d70-965fa687b2ac"),
                TuplesKt.to(18, "dd510d26-d4e4-11ec-bcc9-be3efe8847e0"),
                TuplesKt.to(22, "8f8b4f54-ec1b-11ec-afd4-6a7fd99ad15a"),
                TuplesKt.to(23, "365d8198-b9af-11ec-8c7b-02a85196b304")
        );

        // Covers fewer keys than primaryUuids: 9, 12 and 23 have no entry here. Keys 4, 6, 7 and
        // 11 share one value.
        this.secondaryUuids = MapsKt.hashMapOf(
                TuplesKt.to(1, "b7a65c32-fb42-11ec-bf28-7a58fad4f140"),
                TuplesKt.to(2, "72da4f94-ed84-11ec-a13e-9e19babe88e0"),
                TuplesKt.to(3, "8df67962-09f7-11ed-a9b3-1eda84d9cbfd"),
                TuplesKt.to(4, "a8fa5c6e-c49d-11ec-910f-46b9110fdabb"),
                TuplesKt.to(6, "a8fa5c6e-c49d-11ec-910f-46b9110fdabb"),
                TuplesKt.to(7, "a8fa5c6e-c49d-11ec-910f-46b9110fdabb"),
                TuplesKt.to(11, "a8fa5c6e-c49d-11ec-910f-46b9110fdabb"),
                TuplesKt.to(13, "fb6bb330-2811-11ed-9d0d-2e33c0520900"),
                TuplesKt.to(14, "0103a080-d071-11ec-a4c4-0e6fae09b7c9"),
                TuplesKt.to(15, "d36fc452-e752-11ec-8876-36ca0f1ad1d8"),
                TuplesKt.to(17, "d0b599e6-d62f-11ec-b5bd-72e8d41013cd"),
                TuplesKt.to(18, "7165d42a-846b-11ed-9e9a-7ef25eeaf7f1"),
                TuplesKt.to(22, "8b812d7a-33f6-11ed-9a7f-8260b80e9918")
        );
    }

    /**
     * Returns the field itself. Edits made through it affect the singleton's table, and get
     * returns null for keys 9, 12 and 23.
     */
    public final HashMap<Integer, String> getSecondaryUuids() {
        return this.secondaryUuids;
    }

    /**
     * Returns the field itself, so callers share and can modify the one table.
     */
    public final HashMap<Integer, String> getPrimaryUuids() {
        return this.primaryUuids;
    }
}
