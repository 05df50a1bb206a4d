package fr.quanevia.business.notifications.data.model

import androidx.annotation.Keep

import be.a_2
import be.c_2

import java.io.Serializable
import java.util.ArrayList

import notifications.Notification

@Keep
data class Notifications(
    @c_2("data") @a_2 val notifications: ArrayList<Notification>
) : Serializable
