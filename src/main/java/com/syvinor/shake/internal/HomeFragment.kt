package com.syvinor.shake.internal

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.R

/**
 * The kit's first screen (written from its callers, ShakeActivity and HomeViewModel): the title,
 * the panel of actions, the user's tickets and the reports waiting to upload. A ticket opens its
 * chat, the submit action the new-ticket screen, the chat action a new chat.
 */
internal class HomeFragment : BaseThemedFragment(R.layout.shake_sdk_home_fragment) {

    private val adapter = HomeComponentAdapter()
    private var viewModel: HomeViewModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.shake_sdk_toolbar)
        toolbar?.menu?.findItem(R.id.shake_sdk_action_close)?.setOnMenuItemClickListener {
            closeShakeAndDismiss()
            true
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        viewModel = ViewModelProvider(this, ComponentFactory.createMainViewModel())[HomeViewModel::class.java]
        viewModel?.homeLiveData?.observe(viewLifecycleOwner) { adapter.submitList(it.items.toList()) }
        viewModel?.submitState?.observe(viewLifecycleOwner) { host?.showNewTicket() }
        viewModel?.ticketIdState?.observe(viewLifecycleOwner) { host?.showChatScreen(it) }
        viewModel?.startChatState?.observe(viewLifecycleOwner) { host?.showNewChat() }
    }
}
