// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.exception.CampaignType

enum class ActionType { ACCEPT_ALL, REJECT_ALL, SHOW_OPTIONS }

interface ConsentAction {
    val actionType: ActionType
    val campaignType: CampaignType
}
