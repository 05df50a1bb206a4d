package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnboardingConfiguration {
	@Keep
	sealed class OnboardingConfigurationStep(
			open val type: String,
			open val category: String?,
			open val conditions: List<OnboardingStepCondition>?,
			open val keyScreen: String?
	) {

		@Keep
		data class Pause(
				@Expose
				@SerializedName("type")
				override val type: String,
				@Expose
				@SerializedName("category")
				override val category: String?,
				@Expose
				@SerializedName("conditions")
				override val conditions: List<OnboardingStepCondition>?,
				@Expose
				@SerializedName("key_screen")
				override val keyScreen: String?,
				@Expose
				@SerializedName("title")
				var title: String,
				@Expose
				@SerializedName("title_placeholder")
				val titlePlaceholder: String?,
				@Expose
				@SerializedName("subtitle")
				val subtitle: String?,
				@Expose
				@SerializedName("image")
				val image: String?,
				@Expose
				@SerializedName("lottie")
				val lottie: String?,
				@Expose
				@SerializedName("button")
				val button: String?
		) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(type)
				parcel.writeString(category)
				// Conditions: presence flag, then size and each item
				val conditions = conditions
				// The flag keeps a null list apart from an empty one: null writes only 0, while an
				// empty list writes 1 then size 0.
				if (conditions == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(conditions.size)
					for (condition in conditions) {
						// Items are written inline with the same flags, and read back through
						// OnboardingStepCondition.CREATOR without a class name, so the list must
						// hold exactly that type.
						condition.writeToParcel(parcel, flags)
					}
				}
				parcel.writeString(keyScreen)
				parcel.writeString(title)
				parcel.writeString(titlePlaceholder)
				parcel.writeString(subtitle)
				parcel.writeString(image)
				parcel.writeString(lottie)
				parcel.writeString(button)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object {
				@JvmField
				val CREATOR = object : Parcelable.Creator<Pause> {
					override fun createFromParcel(parcel: Parcel): Pause {
						val type = parcel.readString()
						val category = parcel.readString()
						// Must read in exactly the order writeToParcel wrote: type, category,
						// conditions flag, then size and items, keyScreen, and the rest.
						// Reordering either side shifts every later field.
						val conditions = if (parcel.readInt() == 0) {
							null
						} else {
							val size = parcel.readInt()
							val list = ArrayList<OnboardingStepCondition>(size)
							var i = 0
							// A size of 0 skips the loop and gives an empty list, which stays
							// distinct from null because the presence flag was 0 for null.
							while (i != size) {
								list.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
								i++
							}
							list
						}
						val keyScreen = parcel.readString()
						val title = parcel.readString()
						val titlePlaceholder = parcel.readString()
						val subtitle = parcel.readString()
						val image = parcel.readString()
						val lottie = parcel.readString()
						val button = parcel.readString()
						// The `!!` on type and title throws if the parcel held null for them;
						// writeToParcel only writes what the non-null constructor fields hold, so
						// a matching write never yields null here.
						return Pause(type!!, category, conditions, keyScreen, title!!, titlePlaceholder, subtitle, image, lottie, button)
					}

					override fun newArray(size: Int): Array<Pause?> {
						return arrayOfNulls(size)
					}
				}
			}
		}

		@Keep
		data class MenstruationLastPeriodStart(
				@Expose
				@SerializedName("type")
				override val type: String,
				@Expose
				@SerializedName("category")
				override val category: String?,
				@Expose
				@SerializedName("conditions")
				override val conditions: List<OnboardingStepCondition>?,
				@Expose
				@SerializedName("key_screen")
				override val keyScreen: String?,
				@Expose
				@SerializedName("title")
				val title: String,
				@Expose
				@SerializedName("subtitle")
				val subtitle: String?
		) : OnboardingConfigurationStep(type, category, conditions, keyScreen), Parcelable {

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeString(type)
				parcel.writeString(category)
				// Conditions: presence flag, then size and each item
				val conditions = conditions
				if (conditions == null) {
					parcel.writeInt(0)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(conditions.size)
					for (condition in conditions) {
						condition.writeToParcel(parcel, flags)
					}
				}
				parcel.writeString(keyScreen)
				parcel.writeString(title)
				parcel.writeString(subtitle)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object {
				@JvmField
				val CREATOR = object : Parcelable.Creator<MenstruationLastPeriodStart> {
					override fun createFromParcel(parcel: Parcel): MenstruationLastPeriodStart {
						val type = parcel.readString()
						val category = parcel.readString()
						val conditions = if (parcel.readInt() == 0) {
							null
						} else {
							val size = parcel.readInt()
							val list = ArrayList<OnboardingStepCondition>(size)
							var i = 0
							while (i != size) {
								list.add(OnboardingStepCondition.CREATOR.createFromParcel(parcel))
								i++
							}
							list
						}
						val keyScreen = parcel.readString()
						val title = parcel.readString()
						val subtitle = parcel.readString()
						return MenstruationLastPeriodStart(type!!, category, conditions, keyScreen, title!!, subtitle)
					}

					override fun newArray(size: Int): Array<MenstruationLastPeriodStart?> {
						return arrayOfNulls(size)
					}
				}
			}
		}

		/**
		 * Paywall does not implement Parcelable, unlike Pause and MenstruationLastPeriodStart, so
		 * it cannot be written to a Parcel as they are.
		 */
		@Keep
		data class Paywall(
				@Expose
				@SerializedName("type")
				override val type: String,
				@Expose
				@SerializedName("category")
				override val category: String?,
				@Expose
				@SerializedName("conditions")
				override val conditions: List<OnboardingStepCondition>?,
				@Expose
				@SerializedName("key_screen")
				override val keyScreen: String?
		) : OnboardingConfigurationStep(type, category, conditions, keyScreen)

		@Keep
		data class OnboardingStepCondition(
				@Expose
				@SerializedName("filters")
				val filters: List<String>
		) : Parcelable {

			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeStringList(filters)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object {
				@JvmField
				val CREATOR = object : Parcelable.Creator<OnboardingStepCondition> {
					override fun createFromParcel(parcel: Parcel): OnboardingStepCondition {
						// writeStringList is paired with createStringArrayList; the `!!` relies on
						// filters being non-null, so it holds whenever writeToParcel wrote the
						// value.
						return OnboardingStepCondition(parcel.createStringArrayList()!!)
					}

					override fun newArray(size: Int): Array<OnboardingStepCondition?> {
						return arrayOfNulls(size)
					}
				}
			}
		}
	}
}
