/*
 * Event carrying the backend's copy of a newly created relative.
 */
package fr.quanevia.business.profile.jobs.relatives

import fr.quanevia.models.Relative

class RelativeCreatedEvent(val relative: Relative)
