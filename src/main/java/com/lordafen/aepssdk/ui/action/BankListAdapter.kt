/*
 * Binds a list of banks to a RecyclerView, inflating one item_bank row per bank, showing its name
 * and loading its logo with Glide. Row taps are forwarded to the BankItemClickListener passed to
 * the constructor. updateBanks swaps the whole list and redraws every row, which is how the bank
 * selection sheet shows filtered results while keeping its full list elsewhere.
 */
package com.lordafen.aepssdk.ui.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.Bank
import com.lordafen.aepssdk.util.config.SslPinningConfiguration

import store.SdkStore

import com.bumptech.glide.load.engine.DiskCacheStrategy

class BankListAdapter(
    private val context: Context,
    private var banks: List<Bank>,
    private val listener: BankItemClickListener
) : RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {

    class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bankImageView: ImageView = itemView.findViewById(R.id.bankImageView)

        val bankNameView: TextView = itemView.findViewById(R.id.bankNameTextView)
    }

    interface BankItemClickListener {

        fun onBankClick(bank: Bank)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BankViewHolder {
        val infalter = LayoutInflater.from(parent.context)
        val view = infalter.inflate(
            R.layout.item_bank,
            parent,
            false
        )
        return BankViewHolder(view)
    }

    override fun getItemCount(): Int {
        return banks.size
    }

    override fun onBindViewHolder(
        holder: BankViewHolder,
        position: Int
    ) {
        bindBank(holder, position)
    }

    private fun bindBank(
        holder: BankViewHolder,
        position: Int
    ) {

        val bank = banks[position]

        holder.bankNameView.text = bank.bank_name

        // The listener is reset on every bind and captures this position's bank, so a recycled row
        // reports the bank it now shows.
        holder.itemView.setOnClickListener { onBankItemClick(bank, it) }

        // Bank logos are served from the pinned domain
        val sslPinningConfiguration =
            SdkStore.getInstance().getConfiguration().sslPinningConfiguration as SslPinningConfiguration
        val url = "https://${sslPinningConfiguration.domain}"
        // The logo path is the configured host, then /uploads/banks/, then the bank name as is
        // with .jpg appended. DiskCacheStrategy.ALL keeps both the source and the resized image,
        // and the placeholder covers both loading and failure.
        Glide.with(context)
            .load("$url/uploads/banks/${bank.bank_name}.jpg")
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.bank_placeholder)
            .error(R.drawable.bank_placeholder)
            .into(holder.bankImageView)
    }

    private fun onBankItemClick(bank: Bank, view: View) {

        listener.onBankClick(bank)
    }

    fun updateBanks(filteredBanks: List<Bank>) {

        banks = filteredBanks

        // No per-item difference is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
