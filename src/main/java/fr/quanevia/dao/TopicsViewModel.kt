/*
 * Holds the user's selected topics as LiveData: the list is set first, then selectTopic and
 * unselectTopic change that list in place and assign it back so observers are notified.
 */
package fr.quanevia.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.quanevia.models.Topic

import java.util.ArrayList

class TopicsViewModel : ViewModel() {
    private val selectedTopics = MutableLiveData<ArrayList<Topic>>()

    fun selectedTopics(topics: ArrayList<Topic>) {
        selectedTopics.value = topics
    }

    fun selectTopic(topic: Topic) {
        // selectedTopics(topics) must be called first; until then the value is null and !! throws.
        val topics = selectedTopics.value!!
        topics.add(topic)
        selectedTopics.value = topics
    }

    fun unselectTopic(topic: Topic) {
        val topics = selectedTopics.value!!
        topics.remove(topic)
        selectedTopics.value = topics
    }

    fun selectedTopics(): LiveData<ArrayList<Topic>> {
        return selectedTopics
    }
}
