/*
 * Fetches the reasons a job can be left undone and stores them locally, and only when online. The
 * array under JobNotDoneIssuesList in the data node is turned into JobNotDoneReason objects by
 * JsonUtils.getListData and then passed to JobNotDoneReasonModel.save.
 */
package com.obrevia.binmanager.rest.commands

import android.content.Context
import com.fasterxml.jackson.databind.JsonNode
import com.obrevia.binmanager.data.JobNotDoneReason
import com.obrevia.binmanager.model.JobNotDoneReasonModel
import com.obrevia.binmanager.rest.AuthorizedRestCommand
import com.obrevia.binmanager.utilities.JsonUtils

class GetJobNotDoneReasonList : AuthorizedRestCommand() {

    override fun getRequestName(): String {
        return GetJobNotDoneReasonList.REQUEST_NAME
    }

    override fun isAvailableForOfflineMode(): Boolean {
        return false
    }

    override fun parseDataNode(context: Context, dataNode: JsonNode) {
        JobNotDoneReasonModel.save(
            JsonUtils.getListData(
                dataNode.path(GetJobNotDoneReasonList.KEY),
                JobNotDoneReason::class.java
            )
        )
    }

    companion object {

        const val REQUEST_NAME = "JobNotDoneReasonList"

        const val KEY = "JobNotDoneIssuesList"
    }
}
