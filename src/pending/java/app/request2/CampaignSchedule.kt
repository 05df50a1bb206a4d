/*
 * A list of campaigns bounded by start and end timestamps.
 */
package app.request2

class CampaignSchedule(val campaigns:List<Campaign>, val startTime:Long, val endTime:Long) {
}
