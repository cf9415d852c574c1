/*
 * Checks task drafts kept on the server. A manager receives tasks 1 and 3 through the API and
 * finds them in the task list. He then opens the draft editor for task 3, uploads a title, a
 * description and an experience, and sees them loaded again in a fresh editor. Opening the editor
 * for task 2, which was never received, must report that the draft could not be fetched.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.started;
import static com.ralletec.huifuquan.promotion.Promo.waitText;
import static com.ralletec.huifuquan.promotion.Promo.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.me.MyTask;
import com.ralletec.huifuquan.ui.activity.me.DraftBoxActivity;
import com.ralletec.huifuquan.ui.activity.me.EditDraftActivity;
import com.ralletec.huifuquan.ui.activity.me.MyTaskActivity;
import com.ralletec.huifuquan.ui.activity.me.MyTaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** R13 my tasks and their drafts kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class TaskDraftTest {

    @Test
    public void draftOfAReceivedTaskIsUploadedAndLoadedAgain() throws Exception {
        State.Member m = Promo.logIn(null);
        // Set directly, so the member counts as a promotion manager before receiving tasks.
        m.rsr = 1;
        Accounts.post("/m/api/task/receive", m, "id", 1);
        Accounts.post("/m/api/task/receive", m, "id", 3);

        MyTaskActivity tasks = open(MyTaskActivity.class);
        click(tasks, R.id.tv_draft_box);
        started(tasks, DraftBoxActivity.class);
        click(tasks, R.id.tv_all_tasks);
        Activity list = open(MyTaskListActivity.class, started(tasks, MyTaskListActivity.class));
        RecyclerView rows = list.findViewById(R.id.rv_my_task_list);
        String texts = rows(rows, 2);
        assertTrue(texts, texts.contains("海景渔港酒家"));
        // Position 1 is task 3, as the trid check below confirms.
        Promo.tapRow(rows, 1);
        Intent intent = started(list, EditDraftActivity.class);
        assertEquals("3", ((MyTask) intent.getSerializableExtra("extra_my_task")).getTrid());

        Activity edit = open(EditDraftActivity.class, intent);
        // Waits for the editor's fetch dialog to close, so the fields are filled only after the
        // draft fetch has finished.
        Ui.waitUntil("draft loaded", () -> !((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).isShowing());
        ((EditText) edit.findViewById(R.id.et_title)).setText("海鲜宴攻略");
        ((EditText) edit.findViewById(R.id.et_desc)).setText("清蒸石斑");
        ((EditText) edit.findViewById(R.id.et_exp)).setText("提前订位");
        click(edit, R.id.tv_upload_2_cloud);
        waitToast(R.string.upload_task_draft_success);
        assertTrue(edit.isFinishing());

        // Reusing the same intent reopens task 3, whose uploaded texts must now come from the
        // server.
        Activity again = open(EditDraftActivity.class, intent);
        waitText(again, R.id.et_title, "海鲜宴攻略");
        waitText(again, R.id.et_exp, "提前订位");
    }

    @Test
    public void aTaskNotReceivedHasNoDraft() {
        Promo.logIn(null);
        MyTask other = new MyTask();
        other.setTrid("2");
        open(EditDraftActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditDraftActivity.class)
                .putExtra("extra_my_task", other));
        waitToast(R.string.get_task_draft_from_cloud_failed);
    }
}
