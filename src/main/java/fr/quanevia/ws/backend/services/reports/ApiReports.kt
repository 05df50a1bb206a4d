/*
 * Builds the form fields of a report about an object by id and returns the reports service's
 * Observable, which the caller must subscribe to for it to run.
 */
package fr.quanevia.ws.backend.services.reports

import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

object ApiReports {

    fun report(id: String, reportedClass: String?, reason: String?, description: String?): Observable<Void> {
        val params = HashMap<String, String>()
        params.put("reported_id", id)

        if (reportedClass != null) {
            params.put("reported_class", reportedClass)
        }

        if (reason != null) {
            params.put("reason", reason)
        }

        // An empty description is left out like a null one, while an empty reason or reported
        // class is still sent.
        if (description != null && description.length != 0) {
            params.put("description", description)
        }

        return WSServiceGenerator.createService(WSReportsService::class.java).sendReport(params)
    }
}
