/*
 * Converts campaign JSON payloads into stored entity rows and rebuilds Campaign models from those
 * rows. campaignToEntity pulls the indexed columns out of a payload and keeps the whole payload as
 * the metadata string. entityToCampaign reparses that string through metaFromJson, which hands off
 * to the delivery, display, trigger and context parsers. Show state is kept apart and moves
 * through stateFromJson and stateToJson. The class holds no fields, so every call stands alone.
 */
package campaign.mapper

import collections.CollectionUtils
import context.CampaignContext
import entity.CampaignEntity
import extensions.JsonArrayUtils
import model.Campaign
import model.CampaignMeta
import model.CampaignState
import model.DeliveryControl
import model.DisplayControl
import model.DisplayRules
import model.FrequencyCap
import model.Trigger
import model.TriggerCondition
import org.json.JSONObject
import ranges.RangeUtils
import text.StringUtils
import types.CampaignSubType
import types.InAppType
import utils.ContextParser
import utils.JsonUtils
import utils.TimeUtils

class CampaignMapper {

    /**
     * The metadata string is parsed again on every call, so a row whose metadata lacks a required
     * key such as campaign_id or delivery throws JSONException here.
     */
    fun entityToCampaign(entity: CampaignEntity): Campaign {
        return Campaign(
            campaignId = entity.campaignId,
            type = entity.type,
            templateType = entity.templateType,
            metadata = metaFromJson(JSONObject(entity.metadata)),
            state = entity.state
        )
    }

    fun computeExpiry(campaignJson: JSONObject): Long {
        // The fallback is 60 days ahead: 60 * 24 * 60 * 60 = 5,184,000 seconds added to the
        // current time in seconds.
        val defaultExpiry = TimeUtils.currentSeconds() + 60 * 24 * 60 * 60L
        // getString throws if expiry_time is absent, so the payload must carry it even though a
        // default is computed.
        val expiryTimeStr = campaignJson.getString("expiry_time")
        val expiry = TimeUtils.parseTime(expiryTimeStr)
        return RangeUtils.bound(defaultExpiry, expiry)
    }

    fun entitiesToCampaigns(entities: List<CampaignEntity>): List<Campaign> {
        return entities.map { entityToCampaign(it) }
    }

    fun campaignType(campaignJson: JSONObject): String {
        // A trigger key whose value is missing, null or not an object counts as general, because
        // optJSONObject returns null in each of those cases.
        return if (campaignJson.optJSONObject("trigger") != null) {
            "smart"
        } else {
            "general"
        }
    }

    fun priority(campaignJson: JSONObject): Long {
        return campaignJson.getJSONObject("delivery")
            .getLong("priority")
    }

    fun contextFromJson(contextJson: JSONObject?): CampaignContext? {
        if (contextJson == null) return null

        val cid = contextJson.getString("cid")
        return CampaignContext(cid, contextJson, JsonUtils.jsonToMap(contextJson))
    }

    fun campaignToEntity(campaignJson: JSONObject): CampaignEntity {
        val campaignId = campaignJson.getString("campaign_id")
        val type = campaignType(campaignJson)
        val status = campaignJson.getString("status")
        val templateType = campaignJson.getString("template_type")
        // A new row starts with a show count of zero, a last show time of zero and not clicked,
        // which matches the defaults in stateFromJson.
        val state = CampaignState(0L, 0L, false)
        val priority = priority(campaignJson)
        val updatedTime = TimeUtils.parseTime(campaignJson.getString("updated_time"))
        val expiryTime = computeExpiry(campaignJson)
        val downloadTime = TimeUtils.currentSeconds()
        // The whole payload is kept so that entityToCampaign can later rebuild the full
        // CampaignMeta from the row alone.
        val metadata = campaignJson.toString()

        return CampaignEntity(
            -1, campaignId, type, status,
            templateType, state, priority, updatedTime,
            expiryTime, downloadTime, metadata
        )
    }

    fun metaFromJson(metaJson: JSONObject): CampaignMeta {
        val campaignId = metaJson.getString("campaign_id")
        val campaignName = metaJson.getString("campaign_name")
        val expiryTime = TimeUtils.parseTime(metaJson.getString("expiry_time"))
        val updatedTime = TimeUtils.parseTime(metaJson.getString("updated_time"))
        // Display is optional here, while delivery below is required and getJSONObject throws
        // without it.
        val displayControl = displayFromJson(metaJson.optJSONObject("display"))
        val templateType = metaJson.getString("template_type")
        val deliveryControl = deliveryFromJson(metaJson.getJSONObject("delivery"))
        val trigger = triggerFromJson(metaJson.optJSONObject("trigger"))
        val context = contextFromJson(metaJson.optJSONObject("campaign_context"))
        // The value is upper-cased so that lowercase payload values match the enum constant names;
        // an unknown value makes valueOf throw IllegalArgumentException.
        val inAppType = if (metaJson.has("inapp_type"))
            InAppType.valueOf(metaJson.getString("inapp_type").uppercase())
        else
            null

        val orientations = if (metaJson.has("orientations")) {
            JsonArrayUtils.jsonArrayToSet(metaJson.getJSONArray("orientations"))
        } else {
            null
        }

        // A missing campaign_sub_type falls back to GENERAL, but a present and unknown value still
        // throws.
        val campaignSubType = CampaignSubType.valueOf(
            metaJson.optString(
                "campaign_sub_type",
                CampaignSubType.GENERAL.toString()
            ).uppercase()
        )

        return CampaignMeta(
            campaignId, campaignName, expiryTime, updatedTime, displayControl,
            templateType, deliveryControl, trigger, context, inAppType, orientations, campaignSubType
        )
    }

    fun deliveryFromJson(deliveryJson: JSONObject): DeliveryControl {
        // The same priority is also read by priority() to fill the entity column.
        val priority = deliveryJson.getLong("priority")
        val frequencyMetaJson = deliveryJson.getJSONObject("fc_meta")
        val frequencyCap = frequencyFromJson(frequencyMetaJson)

        return DeliveryControl(priority, frequencyCap)
    }

    fun displayFromJson(json: JSONObject?): DisplayControl {
        if (json == null) {
            // This gives the same rules as rulesFromJson(null), so a missing display and a display
            // without rules end up alike.
            return DisplayControl(DisplayRules(null, CollectionUtils.empty()))
        }

        return DisplayControl(rulesFromJson(json.optJSONObject("rules")))
    }

    fun frequencyFromJson(frequencyJson: JSONObject): FrequencyCap {
        // All three fc_meta keys are required, and getBoolean or getLong throws if any one is
        // absent.
        val ignoreDelay = frequencyJson.getBoolean("ignore_global_delay")
        val count = frequencyJson.getLong("count")
        val delay = frequencyJson.getLong("delay")
        return FrequencyCap(ignoreDelay, count, delay)
    }

    fun rulesFromJson(json: JSONObject?): DisplayRules {
        return if (json != null) {
            val screenName = json.optString("screen_name", null)
            val contexts = ContextParser.parseContexts(json.optJSONArray("contexts"))
            DisplayRules(screenName, contexts)
        } else
            DisplayRules(null, CollectionUtils.empty())
    }

    fun triggerFromJson(json: JSONObject?): Trigger? {
        var trigger: Trigger? = null
        if (json == null) {
            return trigger
        }
        // A trigger is built only when primary_condition has a non-blank action_name. Otherwise
        // this returns null, even for a payload that campaignType labelled smart because it has a
        // trigger object.
        if (json.has("primary_condition")
            && (json.getJSONObject("primary_condition")
                .has("action_name"))) {
            val key = json.getJSONObject("primary_condition")
                .getString("action_name")

            if (key != null && !StringUtils.isBlank(key)) {
                trigger = Trigger(
                    conditions = conditionFromJson(json.getJSONObject("primary_condition"))
                )
            }
        }
        return trigger
    }

    /**
     * attributes is optional and becomes null when it is absent or not an object.
     */
    fun conditionFromJson(triggerJson: JSONObject): TriggerCondition {
        return TriggerCondition(
            triggerJson.getString("action_name"),
            triggerJson.optJSONObject("attributes")
        )
    }

    /**
     * Each missing key falls back to 0 or false. That makes an empty object equal to the fresh
     * state that campaignToEntity creates.
     */
    fun stateFromJson(stateJson: JSONObject): CampaignState {
        return CampaignState(
            showCount = stateJson.optLong("show_count", 0L),
            lastShowTime = stateJson.optLong("last_show_time", 0L),
            isClicked = stateJson.optBoolean("is_clicked", false)
        )
    }

    /**
     * This writes the same three keys that stateFromJson reads, so a state survives the round trip
     * unchanged.
     */
    fun stateToJson(state: CampaignState): JSONObject {
        return JSONObject().apply {
            put("show_count", state.showCount)
            put("last_show_time", state.lastShowTime)
            put("is_clicked", state.isClicked)
        }
    }
}
