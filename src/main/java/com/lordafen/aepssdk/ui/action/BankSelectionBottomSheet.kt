/*
 * Presents a full-height bottom sheet that lists the SDK's banks and has a search field that
 * filters them as the user types. onCreateView only inflates the layout and finds views.
 * onViewCreated then builds the adapter from SdkStore's bank list, wires the close button and the
 * text watcher, and stretches the sheet to the screen height in the expanded state. Each edit runs
 * filterBanks over the full list held in banks and hands the matches to the adapter. A tapped row
 * returns through onBankClick, which dismisses the sheet and passes the bank to the listener from
 * setOnBankSelectionListener, so that setter must be called before any row can be tapped.
 */
package com.lordafen.aepssdk.ui.action

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.Bank
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import store.SdkStore

class BankSelectionBottomSheet : BottomSheetDialogFragment(), BankListAdapter.BankItemClickListener {

    interface BankSelectionListener {

        fun onBankSelected(bank: Bank)
    }

    companion object {
        fun createInstance(): BankSelectionBottomSheet {
            return BankSelectionBottomSheet()
        }
    }

    private lateinit var rootView: View

    private lateinit var bottomSheetLayout: LinearLayout

    private lateinit var closeButton: ImageView

    private lateinit var searchInputLayout: TextInputLayout

    private lateinit var bankRecyclerView: RecyclerView

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    private lateinit var selectionListener: BankSelectionListener

    private lateinit var bankAdapter: BankListAdapter

    /**
     * The full, unfiltered list, set once in setupRecyclerView; filtering always starts from it,
     * so clearing the search brings every bank back.
     */
    private lateinit var banks: List<Bank>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Asks the window to show the soft keyboard when it gets focus, so the search field
            // can be typed into at once.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(
            R.layout.bank_selection_bottom_sheet,
            container,
            false
        )

        bottomSheetLayout = rootView.findViewById(R.id.bankSelectionBottomSheet)

        closeButton = rootView.findViewById(R.id.close)

        searchInputLayout = rootView.findViewById(R.id.bankNameSearchTextField)

        bankRecyclerView = rootView.findViewById(R.id.bankRecyclerView)

        return rootView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Must come before setupSearchListener, because the watcher's filterBanks reads the
        // lateinit banks and bankAdapter.
        setupRecyclerView()

        closeButton.setOnClickListener { onCloseClicked(it) }

        setupSearchListener()

        // The layout height and the peek height both get the screen height, and then
        // STATE_EXPANDED is set, so the sheet opens covering the screen rather than at a partial
        // peek.
        val layoutParams = bottomSheetLayout.layoutParams
        layoutParams.height = getScreenHeight()
        bottomSheetLayout.layoutParams = layoutParams

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        bottomSheetBehavior.setPeekHeight(getScreenHeight())
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun setOnBankSelectionListener(listener: BankSelectionListener) {

        selectionListener = listener
    }

    private fun setupRecyclerView() {

        banks = SdkStore.getInstance().getBanks()

        val linearLayoutManager = LinearLayoutManager(context)

        // The cast of the nullable context throws if the fragment is detached; here it runs from
        // onViewCreated, while the fragment is attached.
        bankAdapter = BankListAdapter(context as Context, banks, this)

        bankRecyclerView.layoutManager = linearLayoutManager

        bankRecyclerView.adapter = bankAdapter
    }

    private fun setupSearchListener() {

        searchInputLayout.editText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                filterBanks(s.toString())
            }
        })
    }

    /**
     * Dismisses first and then notifies; the bank passed on is the object from whichever list the
     * adapter showed when tapped.
     */
    override fun onBankClick(bank: Bank) {

        dismiss()

        selectionListener.onBankSelected(bank)
    }

    /**
     * Performs a case-insensitive substring match against either the full name or the short name,
     * using the default locale. Empty text keeps every bank, because contains("") is true. For
     * example, typing "Ab" becomes "ab", which matches a bank whose bank_sort_name is "ABC" even
     * if its bank_name has no "ab".
     */
    private fun filterBanks(text: String) {

        val filteredBanks = mutableListOf<Bank>()

        var bankNameLower: String

        var bankSortNameLower: String

        var textLower: String

        for (bank in banks) {

            bankNameLower = bank.bank_name.lowercase(Locale.getDefault())

            bankSortNameLower = bank.bank_sort_name.lowercase(Locale.getDefault())

            textLower = text.lowercase(Locale.getDefault())

            if (bankNameLower.contains(textLower) || bankSortNameLower.contains(textLower)) {

                filteredBanks.add(bank)
            }
        }

        bankAdapter.updateBanks(filteredBanks)
    }

    private fun getScreenHeight(): Int {

        // Takes the full display height in pixels from system resources, not the height of this
        // fragment's window.
        return Resources.getSystem().displayMetrics.heightPixels
    }

    private fun onCloseClicked(view: View) {

        dismiss()
    }
}
