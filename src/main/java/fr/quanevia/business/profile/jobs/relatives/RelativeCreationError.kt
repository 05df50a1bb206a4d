/*
 * Event posted when relative creation is cancelled, built from the submitted relative.
 */
package fr.quanevia.business.profile.jobs.relatives

import fr.quanevia.models.Relative

class RelativeCreationError(relative: Relative)
