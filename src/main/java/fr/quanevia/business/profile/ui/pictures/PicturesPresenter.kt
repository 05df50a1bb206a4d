/*
 * Lists the calls the pictures screen makes to its presenter: results, lifecycle, camera,
 * call-to-action, edit and delete actions, plus the pager callbacks it inherits from the adapter
 * listener.
 */
package fr.quanevia.business.profile.ui.pictures

import fr.quanevia.dao.DaoUser
import fr.quanevia.models.items.Item

interface PicturesPresenter : PicturesViewPagerAdapter.ProfilePicturesPagerListener {
    fun onItems(items: ArrayList<Item>)
    fun destroy()
    fun onPictureTaken(path: String)
    fun onCtaClicked()
    fun edit()
    fun onError()
    fun onUser(user: DaoUser)
    fun deleteItem(item: Item)
}
