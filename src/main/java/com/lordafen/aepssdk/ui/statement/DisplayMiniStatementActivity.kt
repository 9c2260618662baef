/*
 * Turns a transaction reply, passed in as a JSON string extra, into a screen. Gson parses it, the
 * account balance fills the header, and each mini statement row becomes a TextView appended to a
 * LinearLayout. launch is the way in, because it stores the JSON under the same key that onCreate
 * reads.
 */
package com.lordafen.aepssdk.ui.statement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.lordafen.aepssdk.R
import com.lordafen.aepssdk.data.TransactionResponse

/** Shows the rows of a mini statement, from the transaction reply it is given as JSON. */
class DisplayMiniStatementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mini_statement)
        val response = Gson().fromJson(intent.getStringExtra(RESPONSE), TransactionResponse::class.java)
        findViewById<TextView>(R.id.statementBalance).text = getString(R.string.statement_balance, response.data.bankAccountBalance)
        val rows = findViewById<LinearLayout>(R.id.statementRows)
        // Rows are added in list order. Each shows date, type and rupee amount on one line and the
        // narration on a second.
        response.data.miniStatement.forEach { row ->
            rows.addView(TextView(this).apply { text = "${row.date}  ${row.txnType}  ₹ ${row.amount}\n${row.narration}" })
        }
        findViewById<TextView>(R.id.close).setOnClickListener { finish() }
    }

    companion object {
        private const val RESPONSE = "response"

        fun launch(context: Context, response: String) {
            context.startActivity(Intent(context, DisplayMiniStatementActivity::class.java).putExtra(RESPONSE, response))
        }
    }
}
