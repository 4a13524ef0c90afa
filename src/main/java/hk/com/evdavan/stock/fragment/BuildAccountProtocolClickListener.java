/*
 * Click listener that captures two ProtocolInfo values when it is created and, on each click,
 * passes both plus the clicked view to the BuildAccountFragment's onProtocolClick. The pair is
 * held in final fields, so a listener keeps the values it was built with; new protocol data needs
 * a new listener from create.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;

import hk.com.evdavan.stock.data.model.ProtocolInfoCollection;

final class BuildAccountProtocolClickListener implements View.OnClickListener {

    private final BuildAccountFragment owner;
    private final ProtocolInfoCollection.ProtocolInfo first;
    private final ProtocolInfoCollection.ProtocolInfo second;

    private BuildAccountProtocolClickListener(BuildAccountFragment owner, ProtocolInfoCollection.ProtocolInfo first, ProtocolInfoCollection.ProtocolInfo second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static View.OnClickListener create(BuildAccountFragment owner, ProtocolInfoCollection.ProtocolInfo first, ProtocolInfoCollection.ProtocolInfo second) {
        return new BuildAccountProtocolClickListener(owner, first, second);
    }

    @Override
    public void onClick(View v) {
        owner.onProtocolClick(first, second, v);
    }
}
