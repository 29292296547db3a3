/*
 * Merges the desired warning settings, taken from a map's values, into the settings just loaded,
 * then sends one add request per difference. An empty loaded list makes every desired setting a
 * request and appends it to the output. Otherwise settings are matched by warning type: a changed
 * intensity becomes a request and is copied into the loaded entry, and an unmatched type is
 * appended and sent. With no differences the callback runs at once. Otherwise every request is
 * sent, each answered by a DataProvider$55$1 carrying the batch size.
 */
package si.ralrorel.triglavalarm.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.collections.CollectionUtils;

import callbacks.DataCallback;
import callbacks.FailureCallback;
import callbacks.SuccessCallback;

import si.ralrorel.triglavalarm.data.model.base.InputHeader;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSetting;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingInput;
import si.ralrorel.triglavalarm.data.model.user.UserWarningSettingOutput;

class DataProvider$55 implements DataCallback<UserWarningSettingOutput> {
    final HashMap<?, UserWarningSetting> userWarningSettingHashMap;
    final SuccessCallback callback;
    final DataProvider dataProvider;

    DataProvider$55(DataProvider dataProvider, HashMap<?, UserWarningSetting> userWarningSettingHashMap, SuccessCallback runOnSuccess) {
        this.dataProvider = dataProvider;
        this.userWarningSettingHashMap = userWarningSettingHashMap;
        this.callback = runOnSuccess;
    }

    @Override
    public void onFailure(Throwable t) {
        FailureCallback callback = this.callback;
        if (callback != null) {
            callback.onFailure(t);
        }
    }

    @Override
    public void onSuccess(UserWarningSettingOutput output) {
        if (output != null) {
            UserWarningSettingInput input;
            boolean found;
            List<UserWarningSettingInput> list = new ArrayList();
            Iterator uwsi;
            // In this branch nothing is loaded, so every desired setting is new.
            if (CollectionUtils.isEmpty(output.getUserWarningSettingList())) {
                for (UserWarningSetting us : this.userWarningSettingHashMap.values()) {
                    input = new UserWarningSettingInput();
                    input.setUserWarningSetting(us);
                    input.setInputHeader(new InputHeader(this.dataProvider.userId));
                    list.add(input);
                    // The loaded list may be null here, so it is created on the first append.
                    if (output.getUserWarningSettingList() == null) {
                        output.setUserWarningSettingList(new ArrayList());
                    }
                    output.getUserWarningSettingList().add(us);
                }
            } else {
                for (UserWarningSetting us2 : this.userWarningSettingHashMap.values()) {
                    found = false;
                    // Scans every loaded entry rather than stopping at the first match.
                    uwsi = output.getUserWarningSettingList().iterator();
                    while (uwsi.hasNext()) {
                        UserWarningSetting uvs = (UserWarningSetting) uwsi.next();
                        // Example: desired intensity 2 against loaded 3 for the same type gives
                        // one request. The loaded entry becomes 2, so the cached output matches
                        // what was sent.
                        if (us2.getWarningTypeEnum() == uvs.getWarningTypeEnum()) {
                            if (us2.getIntensity() != uvs.getIntensity()) {
                                input = new UserWarningSettingInput();
                                input.setUserWarningSetting(us2);
                                input.setInputHeader(new InputHeader(this.dataProvider.userId));
                                list.add(input);
                                uvs.setIntensity(us2.getIntensity());
                            }
                            // Set even when the intensities match, so an unchanged type is neither
                            // sent nor appended.
                            found = true;
                        }
                    }
                    // No loaded entry has this type, so the setting is sent and added to the
                    // output.
                    if (!found) {
                        input = new UserWarningSettingInput();
                        input.setUserWarningSetting(us2);
                        input.setInputHeader(new InputHeader(this.dataProvider.userId));
                        list.add(input);
                        output.getUserWarningSettingList().add(us2);
                    }
                }
            }
            // When nothing differs no request is made, and the callback is called directly.
            if (CollectionUtils.isEmpty(list)) {
                // A null callback is allowed; then nothing further happens.
                if (this.callback != null) {
                    this.callback.onSuccess();
                }
            } else {
                // Taken once, so every handler gets the same total; three differences send three
                // requests that each carry 3.
                int listSize = list.size();
                for (UserWarningSettingInput uwsi2 : list) {
                    // Each handler shares the same output object, the merged list that every
                    // successful response writes to the cache.
                    this.dataProvider.services.userWarningsService.addUserWarningSettingInput(uwsi2).v(new DataProvider$55$1(this, output, listSize));
                }
            }
        }
    }
}
