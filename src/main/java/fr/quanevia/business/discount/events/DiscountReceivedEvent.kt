package fr.quanevia.business.discount.events

import fr.quanevia.models.Discount

/**
 * Posted by GetDiscountJob with the offer it fetched.
 */
class DiscountReceivedEvent(val discount: Discount)
