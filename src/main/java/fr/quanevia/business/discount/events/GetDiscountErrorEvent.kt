package fr.quanevia.business.discount.events

/**
 * Posted by GetDiscountJob when the offer could not be fetched.
 */
class GetDiscountErrorEvent
