/*
 * Builds the backend's content list JSON from block strings, parses it with the app's content item
 * type adapter, and runs it through the ContentListMapper taken from the app's Koin graph once the
 * remote config has been fetched from the local backend. Each test then renders the resulting feed
 * items as short strings with show, so a single list comparison covers order, which cells appear,
 * and the fields each one carries. map seeds the paywall feature and saves the member before every
 * mapping. tearDown stops Koin and the backend, so the next call can start both again.
 */
package app.content2

import android.app.Application
import app.debug.RemoteConfigRepository
import app.feed.item.ContentListEntity
import app.feed.item.FeedItem2
import app.feed.item.FeedItem2.CarouselCardsItem.CarouselCell
import app.feed.item.FeedItem2.MosaicRowItem.MosaicCell
import backend.LocalBackend
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import fr.quanevia.tools.ToolsKoin
import org.koin.core.context.GlobalContext
import fr.quanevia.common.data.model.response.User
import fr.quanevia.content.data.model.adapter.ContentItemTypeAdapter
import fr.quanevia.content.data.model.response.ContentItemResponse
import fr.quanevia.content.data.model.response.ContentListResponse
import fr.quanevia.utils.AppPreferences
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The feed's cells from the backend's content list, read through the app's content item adapters: each block type and
 * each cell type as the cells it gives, cells the app cannot show left out, a title only above a block that gives some.
 */
@RunWith(RobolectricTestRunner::class)
class ContentListMapperTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A brand author, spliced into every block whose cells need a user.
     */
    private val brand = """{"id": "brand", "picture_url": "logo", "username": "Brand"}"""

    @After
    fun tearDown() {
        // map starts Koin and the backend on every call, so both are stopped after each test.
        stopKoin()
        LocalBackend.stop()
    }

    /** The home's content list of these blocks for a member, premium or not; articles have a paywall set up. */
    private fun map(vararg blocks: String, premium: Boolean = false): ContentListEntity {
        // joinToString's default comma-and-space separator gives a valid JSON array. The
        // list-level fields set here are the ones checked in the first test.
        val json = """{"data": [${blocks.joinToString()}], "feed_session_id": "10", "version_name": "local", "has_more": true}"""
        // With the adapter registered for ContentItemResponse, every item in every block is read
        // through it.
        val response = GsonBuilder().registerTypeAdapter(ContentItemResponse::class.java, ContentItemTypeAdapter()).create()
            .fromJson(json, ContentListResponse::class.java)
        // The articles' paywall, in the backend's remote config as the splash fetches it; the app's own Koin graph.
        LocalBackend.start()
        // Writes to the shared store are made while holding its lock, as in the other backend
        // tests.
        synchronized(LocalBackend.store) {
            LocalBackend.store.features.add("front_paywall_article", JsonObject().apply {
                addProperty("paywall_version", "2"); addProperty("offering_identifier", "premium"); addProperty("selected_package_identifier", "yearly")
            })
        }
        ToolsKoin.startWithTrackers()
        // The saved member's premium flag is the only input that differs between the two mappings
        // in the mono test.
        AppPreferences.saveUser(User(uid = "me", isPremium = premium))
        val koin = GlobalContext.get()
        // The config is fetched before mapping, so the paywall feature added above is already
        // loaded when the mapper runs.
        runBlocking { koin.get<RemoteConfigRepository>().fetchConfig() }
        // The "home" screen name shows up as the post's tracking origin, rendered as "from home".
        return runBlocking { koin.get<ContentListMapper>().toContentList(response, "home") }
    }

    /**
     * The same as map, but returns only the rendered items, for tests that need no list-level
     * fields.
     */
    private fun cells(vararg blocks: String, premium: Boolean = false) = map(*blocks, premium = premium).items.map(this::show)

    /**
     * Renders each cell type as a line of its own fields; the nested cells of carousels and mosaic
     * rows go through show again. The else branch prints toString, so a cell type missing from
     * this list still shows in a failing comparison.
     */
    private fun show(cell: Any): String = when (cell) {
        is FeedItem2.TitleItem -> "title ${cell.title} ${cell.titleSize} ${cell.ctaText}>${cell.ctaDeeplink}"
        is FeedItem2.ButtonItem -> "button ${cell.title}>${cell.deeplink}"
        is FeedItem2.TodoItem -> "todo ${cell.title} ${cell.taskEntities.map { it.text }}"
        is FeedItem2.ComingSoonItem -> "coming soon ${cell.title}"
        is FeedItem2.PregnancyProgressItem -> "progress ${cell.title} ${cell.percentage}"
        is FeedItem2.AdvertisingVideoItem -> "video ${cell.videoUrl} by ${cell.user.username} certified=${cell.user.isCertified} isVideo=${cell.trackableData.isVideo}"
        is FeedItem2.CanvasItem -> "canvas ${cell.ctaType}"
        is FeedItem2.CanvasV2Item -> "canvas v2 ${cell.ctaBackgroundColor} ${cell.ctaTextColor} until ${Instant.ofEpochMilli(cell.startsAt)}"
        is FeedItem2.PostItem -> cell.postEntity.run {
            "post $description by ${authorEntity.userName} ${reactionsCount?.map { "${it.type}=${it.count}" }} $commentsCount comments " +
                "${createdAt?.let(Instant::ofEpochMilli)} isVideo=${cell.trackableData.isVideo} from ${cell.trackableData.trackingFrom}"
        }
        is FeedItem2.NativeAdItem -> "native ad"
        is FeedItem2.BabyNavigationItem -> "baby navigation"
        is FeedItem2.AdvertisingSurveyItem -> "survey ${cell.question} ${cell.answersCount} ${cell.propositions.map { "${it.proposition}=${it.voteCount}/${it.hasSelected}" }}"
        is FeedItem2.PaywallButtonItem -> "paywall ${cell.title}>${cell.deeplink}"
        is FeedItem2.AdvertisingTrueFalseQuizItem -> "true/false ${cell.items.map { q -> "${q.text} ${q.propositionFontColor} ${q.explanation} ${q.propositions.map { it.isRightAnswer }}" }}"
        is FeedItem2.ZenroLiaItem -> "edito ${cell.title}"
        is FeedItem2.AdvertisingSequencedSurveyQuizItem -> "sequenced survey ${cell.items.map { "${it.text} ${it.propositionFontColor}" }}"
        is FeedItem2.AdvertisingCarouselItem -> "ad carousel ${cell.carouselItems.map { it.ctaUrl }}"
        is FeedItem2.CarouselCardsItem -> "carousel ${cell.displayInfoEntity?.run { "$visibleItemCount/$lastItemVisiblePercentage/$itemRatio" }} ${cell.cards.map(this::show)}"
        is CarouselCell.VerticalImageCell -> "vertical ${cell.title} paywall=${cell.paywallAvailable} ${cell.accessUnlockMethods}"
        is CarouselCell.ReadableImageCell -> "readable read=${cell.isRead} paywall=${cell.paywallAvailable}"
        is CarouselCell.ClubCell -> "club ${cell.title} ${cell.badge}"
        is CarouselCell.CalendarCell -> "calendar ${cell.title} ${cell.date}"
        is CarouselCell.ZenroLiaCell -> "edito ${cell.title}"
        is FeedItem2.MosaicRowItem -> "row ${show(cell.left)} | ${cell.right?.let(this::show)}"
        is MosaicCell.PosterCell -> "poster ${cell.title}"
        is MosaicCell.SquareImageCell -> "square ${cell.title} paywall=${cell.paywallAvailable} ${cell.accessUnlockMethods}"
        // The start and end markers are objects, so they are matched by equality rather than by a
        // type check.
        FeedItem2.SectionGroupStartItem -> "start"
        FeedItem2.SectionGroupEndItem -> "end"
        is FeedItem2.SectionGroupTitleItem -> "section ${cell.title}"
        is FeedItem2.SectionGroupSearchItem -> "search ${cell.hint} ${cell.searchType} #${cell.trackableData.id}"
        is FeedItem2.SectionGroupButtonItem -> "section button ${cell.title} #${cell.trackableData.id}"
        is FeedItem2.SectionGroupTrioItem -> "trio ${listOfNotNull(cell.itemStart, cell.itemMiddle, cell.itemEnd).map { "${it.title}/${it.isRead}" }}"
        is FeedItem2.SectionGroupRowImageItem -> "row image ${cell.title}"
        is FeedItem2.SectionGroupSmallRowImageItem -> "small row ${cell.title}"
        is FeedItem2.SectionGroupRowCalendarItem -> "row calendar ${cell.title} read=${cell.isRead}"
        is FeedItem2.TimelineCell -> "timeline ${cell.title} first=${cell.isFirst} last=${cell.isLast}"
        is FeedItem2.ColoredImageCellItem -> "colored ${cell.title} ${cell.backgroundColor}"
        is FeedItem2.JoinableGroupItem -> "joinable ${cell.title} joined=${cell.hasJoined}"
        is FeedItem2.AdvertisingAudioItem -> "podcast ${cell.ctaText}>${cell.ctaUrl} ${cell.audios.map { it.title }}"
        else -> cell.toString()
    }

    @Test
    fun aTitleHeadsOnlyABlockThatGivesCells() {
        // Four blocks: the first two give no cells, the last two do.
        val list = map(
            """{"type": "mono", "id": "b1", "title": "Nothing to show", "items": [{"type": "some_future_cell", "id": "x"}]}""",
            """{"type": "stories", "id": "b2", "title": "A block type the app does not know", "items": []}""",
            """{"type": "mono", "id": "b3", "title": "Your week", "cta_url": "quanevia://nowhere", "cta_text": "More",
                "items": [{"type": "pregnancy_progress", "id": "p", "title": "Week 12", "percentage": 30.0}]}""",
            """{"type": "mono", "id": "b4", "cta_url": "quanevia://tools/calendar", "cta_text": "Calendar",
                "items": [{"type": "button", "id": "c", "title": "Add an appointment", "deeplink": "quanevia://calendar_event"}]}""",
        )

        // b1, whose only cell type is unknown, and b2, an unknown block type, give nothing, not
        // even a title. b3's title loses its CTA, whose link opens nothing, and shows null>null.
        // b4 has no title, but its CTA is kept, so a title cell still heads it. A title size of 20
        // is used when the block gives none.
        assertEquals(listOf(
            "title Your week 20 null>null", "progress Week 12 30.0",
            "title null 20 Calendar>quanevia://tools/calendar", "button Add an appointment>quanevia://calendar_event",
        ), list.items.map(this::show))
        // The session id and the has-more flag come straight from the response.
        assertEquals("10" to true, list.feedSessionId to list.hasMore)
    }

    @Test
    fun eachMonoCellTypeGivesItsCellAndPaywallButtonsAreLeftOutForPremiumMembers() {
        // One block holding every mono cell type, including placeholders and a few that give
        // nothing.
        val mono = """{"type": "mono", "id": "m", "title": "For you", "items": [
            {"type": "button", "id": "1", "title": "See all", "deeplink": "quanevia://tools"},
            {"type": "todo_list", "id": "2", "title": "To do", "pregnancy_tasks": [{"id": "t", "text": "Book the scan"}]},
            {"type": "todo_list", "id": "3", "title": "Nothing yet"},
            {"type": "coming_soon", "id": "4", "title": "Names"},
            {"type": "title", "id": "5", "title": "Tips", "title_size": 16, "cta_url": "quanevia://tools", "cta_text": "All"},
            {"type": "pregnancy_progress", "id": "6", "title": "Week 12", "percentage": 29.5},
            {"type": "advertising_video", "id": "7", "user": $brand, "aspect_ratio": 1.5, "video_url": "http://127.0.0.1:9/ad.mp4"},
            {"type": "canvas", "id": "8", "user": $brand, "aspect_ratio": 1.0, "picture_url": "bg", "cta_type": "NEW"},
            {"type": "game", "id": "9", "user": $brand, "aspect_ratio": 1.0, "picture_url": "bg", "cta_type": "QUIZ"},
            {"type": "canvas", "game_version": "2", "id": "10", "user": $brand, "card_background_image_url": "bg", "picture_url": "p",
             "card_brand_image_url": "b", "starts_at": "2026-12-01T10:00:00+00:00"},
            {"type": "post", "id": "11", "author": {"id": "u", "username": "Zoe"}, "description": "Hello", "comments_count": 3,
             "reactions_count_per_type": [{"type": "like", "count": 2}, {"type": "wow", "count": 1}], "video": {"video_url": "v.mp4"},
             "created_at": "2026-12-14T09:00:00+00:00", "has_sensitive_attachment": false, "is_sponsored": false},
            {"type": "placeholder", "name": "native_ad", "id": "12"},
            {"type": "placeholder", "name": "baby_header_navigation", "id": "13"},
            {"type": "placeholder", "name": "story_bar", "id": "14"},
            {"type": "advertising_survey", "id": "15", "user": $brand, "question": "Tea or coffee?", "answers_count": 4,
             "propositions": [{"id": "a", "proposition": "Tea", "vote_count": 3, "has_selected": true}]},
            {"type": "paywall_button", "id": "16", "title": "Go premium", "deeplink": "quanevia://paywall"},
            {"type": "paywall_button", "id": "17", "title": "Go premium"},
            {"type": "true_false_quiz", "id": "18", "user": $brand, "conclusion_picture_url": "c", "brand_picture_url": "b", "redirection_url": "r",
             "true_false_quiz_questions": [{"id": "q", "background_color": "#fff", "text": "True?", "font_color": "#000", "explanations": "Because",
               "propositions": [{"id": 1, "text": "True", "is_right_answer": true}]}]},
            {"type": "featured_edito", "id": "19", "user": $brand, "title": "Edito", "picture_url": "p"},
            {"type": "sequenced_survey", "id": "20", "user": $brand, "conclusion_picture_url": "c", "brand_picture_url": "b", "redirection_url": "r",
             "format_picture_url": "f", "background_picture_url": "bg", "sequenced_survey_questions": [{"id": 1, "text": "Q", "font_color": "#111",
               "answer_count": 5, "progress_background_color": "#eee", "propositions": [{"id": 2, "text": "A", "is_right_answer": false, "answer_count": 5}]}]},
            {"type": "advertising_carousel", "id": "21", "user": $brand, "carousel_items": [{"id": "1", "picture_url": "p1"},
             {"id": "2", "cta_url": "quanevia://article/2", "picture_url": "p2"}]},
            {"type": "stories", "id": "22"}
        ]}"""

        // Only the paywall button with a deeplink gives a cell; the one without gives none.
        val paywall = "paywall Go premium>quanevia://paywall"
        // As the expectations show, cta_type NEW reads as NEWS and a game's QUIZ as DEFAULT. The
        // v2 canvas gets CTA colours that are not in its JSON and ends one day after starts_at.
        // The post keeps the like reaction but drops wow. The story bar placeholder and the
        // stories cell give nothing.
        val expected = listOf(
            "title For you 20 null>null",
            "button See all>quanevia://tools", "todo To do [Book the scan]", "todo Nothing yet []", "coming soon Names",
            "title Tips 16 All>quanevia://tools", "progress Week 12 29.5",
            "video http://127.0.0.1:9/ad.mp4 by Brand certified=false isVideo=true",
            "canvas NEWS", "canvas DEFAULT", "canvas v2 #003B60 #FFFFFF until 2026-12-02T10:00:00Z",
            "post Hello by Zoe [LIKE=2] 3 comments 2026-12-14T09:00:00Z isVideo=true from home",
            "native ad", "baby navigation", "survey Tea or coffee? 4 [Tea=3/true]", paywall,
            "true/false [True? #000 Because [true]]", "edito Edito", "sequenced survey [Q #111]", "ad carousel [null, quanevia://article/2]",
        )
        assertEquals(expected, cells(mono))
        // Subtracting the single paywall string gives the premium expectation, so the only
        // difference for a premium member is the missing paywall button.
        assertEquals(expected - paywall, cells(mono, premium = true))
    }

    @Test
    fun carouselsAndMosaicsKeepTheCardsThatOpenSomewhereAndSizeByTheirKind() {
        // Six blocks. c3 holds only a story and m2 is empty, so neither gives cells or a title.
        val list = cells(
            """{"type": "carousel", "id": "c1", "title": "To read", "items": [
                {"type": "vertical_image_cell", "id": "a", "title": "Sleep", "deeplink": "quanevia://article/1",
                 "access_unlock_methods": [{"type": "subscription"}, {"type": "coins"}]},
                {"type": "vertical_image_cell", "id": "b", "title": "Food"},
                {"type": "vertical_image_cell", "id": "c", "title": "Lost", "deeplink": "quanevia://nowhere"}]}""",
            """{"type": "carousel", "id": "c2", "items": [
                {"type": "readable_image_cell", "id": "a", "image_url": "i", "deeplink": "quanevia://article/3", "is_read": true},
                {"type": "readable_image_cell", "id": "b", "image_url": "i"},
                {"type": "club", "id": "c", "title": "Mums of May", "deeplink": "quanevia://club/1", "badge": 2},
                {"type": "club", "id": "d", "title": "No link"},
                {"type": "calendar_cell", "id": "e", "title": "Scan", "date": "2027-01-10", "date_format_type": "exact"},
                {"type": "calendar_cell", "id": "f", "title": "Lost", "deeplink": "quanevia://nowhere"},
                {"type": "featured_edito", "id": "g", "user": $brand, "title": "Edito", "picture_url": "p"},
                {"type": "story", "id": "h"}]}""",
            """{"type": "carousel", "id": "c3", "title": "Never shown", "items": [{"type": "story", "id": "a"}]}""",
            """{"type": "carousel", "id": "c4", "items": [{"type": "club", "id": "a", "title": "All groups", "deeplink": "quanevia://clubs"}]}""",
            """{"type": "mosaic", "id": "m1", "items": [
                {"type": "poster", "id": "a", "title": "Week 12", "subtitle": "Your baby", "image_url": "i", "deeplink": "quanevia://my_pregnancy"},
                {"type": "poster", "id": "b", "title": "No link", "subtitle": "s", "image_url": "i"},
                {"type": "square_image_cell", "id": "c", "title": "Sleep", "image_url": "i", "deeplink": "quanevia://article/4",
                 "access_unlock_methods": [{"type": "iap"}]},
                {"type": "square_image_cell", "id": "d", "image_url": "i", "deeplink": "quanevia://tools/calendar"},
                {"type": "square_image_cell", "id": "e", "image_url": "i", "deeplink": "https://example.org/"}]}""",
            """{"type": "mosaic", "id": "m2", "title": "Never shown", "items": []}""",
        )

        // Dropped cards: those whose deeplink opens nothing, readable and club cards without one,
        // posters without one, and a square with a web link and stories. A vertical or calendar
        // card with no deeplink is kept. The coins unlock method is dropped. Display info,
        // rendered as visible count/last item fraction/ratio, is set for the all-vertical and the
        // all-club carousels and is null for the mixed one. Mosaics pair cells two to a row, and
        // the odd one has a null right side.
        assertEquals(listOf(
            "title To read 20 null>null", "carousel 3/0.5/1.28 [vertical Sleep paywall=true [SUBSCRIPTION], vertical Food paywall=false null]",
            "carousel null [readable read=true paywall=true, club Mums of May 2, calendar Scan 2027-01-10, edito Edito]",
            "carousel 3/0.8/0.81 [club All groups null]",
            "row poster Week 12 | square Sleep paywall=true [IAP]", "row square null paywall=false null | null",
        ), list)
    }

    @Test
    fun aSectionGroupWrapsItsSectionsThatGiveCellsBetweenMarkers() {
        // Builds simple cells of one type, each using its id as its title.
        fun rows(type: String, vararg titles: String) = titles.joinToString { """{"type": "$type", "id": "$it", "title": "$it"}""" }
        val list = cells(
            """{"type": "section_group", "id": "g1", "title": "Explore", "sections": [
                {"type": "mono", "id": "s1", "items": [{"type": "search_bar", "id": "a", "hint": "Search", "search_type": "articles"},
                  {"type": "button", "id": "b", "title": "All tools", "deeplink": "quanevia://tools"}, {"type": "map", "id": "c"}]},
                {"type": "trio", "id": "s2", "title": "Read", "items": [{"id": "a", "title": "A", "is_read": true}, {"id": "b", "title": "B"},
                  {"id": "c", "title": "C"}, {"id": "d", "title": "D"}]},
                {"type": "vertical", "id": "s3", "title": "Latest", "display_option": "row_image_cell", "items": [${rows("row_image_cell", "1", "2", "3", "4", "5")}]},
                {"type": "vertical", "id": "s4", "items": [${rows("small_row_image_cell", "a", "b", "c", "d")},
                  {"type": "calendar_cell", "id": "e", "title": "Scan", "is_read": true}, {"type": "map", "id": "f"}]},
                {"type": "vertical", "id": "s5", "title": "Nothing", "items": [{"type": "map", "id": "a"}]},
                {"type": "trio", "id": "s6", "title": "Nothing either", "items": []},
                {"type": "map", "id": "s7", "title": "Unknown"}]}""",
            """{"type": "section_group", "id": "g2", "title": "Never shown", "sections": []}""",
        )

        // Inside the markers, the s1 mono's cells carry s1 as their tracking id and its map cell
        // is dropped. The trio shows three of its four items, and the row-image section four of
        // its five. s4 has no title, so it gets no section title. s5, s6 and s7 give nothing, and
        // g2, being empty, gives neither a title nor markers.
        assertEquals(listOf(
            "title Explore 20 null>null", "start", "search Search articles #s1", "section button All tools #s1",
            "section Read", "trio [A/true, B/false, C/false]",
            "section Latest", "row image 1", "row image 2", "row image 3", "row image 4",
            "small row a", "small row b", "small row c", "small row d", "row calendar Scan read=true", "end",
        ), list)
    }

    @Test
    fun verticalCellsKnowTheEndsOfTheirListAndAPodcastPlayerIsOneCell() {
        // A vertical block with timeline cells at both ends and other cells between them, then a
        // podcast player block.
        val list = cells(
            """{"type": "vertical", "id": "v", "title": "Your weeks", "items": [
                {"type": "timeline_cell", "id": "a", "title": "Week 12", "subtitle": "s", "image_url": "i", "deeplink": "quanevia://my_pregnancy", "is_read": false},
                {"type": "colored_image_cell", "id": "b", "title": "Food", "deeplink": "quanevia://tool_pregnancy_food", "background_color": "#fce", "image_url": "i"},
                {"type": "map", "id": "c"},
                {"type": "joinable_club", "id": "d", "title": "May mums", "deeplink": "quanevia://club/1", "has_joined": true},
                {"type": "timeline_cell", "id": "e", "title": "Week 13", "subtitle": "s", "image_url": "i", "deeplink": "quanevia://my_pregnancy", "is_read": true}]}""",
            """{"type": "podcast_player", "id": "p", "title": "Listen", "cta_url": "quanevia://feed", "cta_text": "More", "items": [
                {"id": "a", "audio_url": "a1.mp3", "title": "Episode 1", "waveform": [0.1, 0.5]}, {"id": "b", "audio_url": "a2.mp3", "title": "Episode 2"}]}""",
        )

        // The first and last flags mark the timeline cells at the two ends of the block, and the
        // unknown map cell is dropped. The podcast block's CTA appears both on its title and in
        // the player cell, and the player holds both episodes.
        assertEquals(listOf(
            "title Your weeks 20 null>null", "timeline Week 12 first=true last=false", "colored Food #fce", "joinable May mums joined=true",
            "timeline Week 13 first=false last=true",
            "title Listen 20 More>quanevia://feed", "podcast More>quanevia://feed [Episode 1, Episode 2]",
        ), list)
    }
}
