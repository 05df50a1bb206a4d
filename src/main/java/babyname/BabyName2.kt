/*
 * Data record of an id, a gender code and a name, printed under the label CustomBabyName.
 */
package babyname

data class BabyName2(
    val id: String,
    val gender: Int,
    val name: String
)
{
    override fun toString(): String {
        return "CustomBabyName(id=$id, gender=$gender, name=$name)"
    }
}
