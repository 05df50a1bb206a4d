package groups

/**
 * The host of the local-groups step (OnboardingGroupsFragment) implements this; the fragment calls
 * it when the user is done with the groups, and OnboardingPart2Activity then opens the main screen.
 * Written from its callers.
 */
interface LocalGroupsCallbacks {
    fun onLocalGroupsDone()
}
