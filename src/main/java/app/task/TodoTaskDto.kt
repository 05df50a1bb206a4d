/*
 * Carries one to-do task's id, text and checked state, with equality and hashing over all three
 * fields.
 */
package app.task

class TodoTaskDto(
    val id: String,
    val text: String,
    val isChecked: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoTaskDto) return false

        if (id != other.id) return false
        if (text != other.text) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    /**
     * Example: the last step adds 1231 when isChecked is true and 1237 when false, so toggling the
     * check changes the hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + isChecked.hashCode()
        return result
    }

    override fun toString(): String {
        return "TaskEntity(id=$id, text=$text, isChecked=$isChecked)"
    }
}
