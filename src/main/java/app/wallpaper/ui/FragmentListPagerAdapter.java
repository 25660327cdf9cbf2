package app.wallpaper.ui;

import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n0_2;

import java.util.ArrayList;

import internal.Preconditions;
import pager.BasePagerAdapter;

/**
 * Pager adapter over a list of fragments. Detach operations are batched into one pending
 * transaction until commitTransaction runs.
 */
public final class FragmentListPagerAdapter extends BasePagerAdapter {
    public final FragmentManager fragmentManager;
    public final int typeCount;
    public BackStackRecord curTransaction;
    public final ArrayList items;
    public Fragment currentPrimary;
    public boolean inTransaction;

    public FragmentListPagerAdapter(FragmentManager fragmentManager) {
        super();
        this.curTransaction = null;
        this.currentPrimary = null;
        Preconditions.checkNotNull(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.typeCount = 1;
        this.items = new ArrayList();
    }

    @Override
    public final void detachFragment(Fragment fragment) {
        // The pending transaction is created lazily and shared by every detach until the next
        // commit.
        if (this.curTransaction == null) {
            FragmentManager manager = this.fragmentManager;
            manager.getClass();
            this.curTransaction = new BackStackRecord(manager);
        }

        BackStackRecord transaction = this.curTransaction;
        transaction.getClass();
        FragmentManager attachedManager = fragment.O;
        // A fragment owned by a different manager is refused with IllegalStateException, as the
        // message states.
        if (attachedManager != null && attachedManager != transaction.p) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
        } else {
            // Queue a detach operation for the fragment
            transaction.b(new n0_2(6, fragment));
            // A detached fragment cannot remain the primary item.
            if (fragment.equals(this.currentPrimary)) {
                this.currentPrimary = null;
            }

        }
    }

    @Override
    public final void commitTransaction() {
        BackStackRecord transaction = this.curTransaction;
        if (transaction != null) {
            // inTransaction blocks a nested commit while one is running. The finally block clears
            // it even when the commit throws.
            if (!this.inTransaction) {
                try {
                    this.inTransaction = true;
                    if (transaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    transaction.p.x(transaction, true);
                } finally {
                    this.inTransaction = false;
                }
            }
            // After this, the next detach starts a new transaction.
            this.curTransaction = (BackStackRecord) null;
        }
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // -1 is View.NO_ID. A pager without an id fails here before any fragment work is done.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
