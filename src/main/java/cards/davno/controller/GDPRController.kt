/*
 * Turns the repository's GDPR-coverage stream into three streams that replay their latest value:
 * coverage as received, the effective consent decision, and whether the consent prompt should
 * show. Uncovered users count as agreeing. Covered users get their saved answer from
 * SharedPreferences or, if none is saved, the prompt. setGDPRConsentResponse saves the answer,
 * hides the prompt and publishes the decision.
 */
package cards.davno.controller

import android.content.SharedPreferences

import cards.davno.data.repository.MainRepository

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class GDPRController(
    mainRepository: MainRepository,
    private val preferences: SharedPreferences
) {

    /**
     * BehaviorSubjects hand the current state to late subscribers; the decision and prompt
     * subjects stay empty until the first coverage result.
     */
    private val gdprCoveredSubject: Subject<Boolean> = BehaviorSubject.create()
    private val gdprConsentStatusSubject: Subject<Boolean> = BehaviorSubject.create()
    private val showGDPRConsentSubject: Subject<Boolean> = BehaviorSubject.create()

    private var disposable: Disposable? = null

    private var isGDPRCovered: Boolean? = null
    private var isGDPRAgree: Boolean? = null

    init {
        disposable = mainRepository.gdprCoveredSubject.subscribe(::onGDPRCoveredResult)
    }

    fun finalize() {
        disposable?.dispose()
    }

    private fun onGDPRCoveredResult(isCovered: Boolean) {
        gdprCoveredSubject.onNext(isCovered)

        // Repeated coverage values are still forwarded above but do not run the consent check
        // again.
        if (isGDPRCovered == isCovered) return
        isGDPRCovered = isCovered

        checkConsent()
    }

    private fun checkConsent() {
        // isGDPRCovered was assigned just before the only call, so the non-null assertion holds.
        if (!isGDPRCovered!!) {
            notifyGDPRAgreeStatus(true)
        } else {
            if (!preferences.getBoolean("gdpr_consent_has_result", false)) {
                showGDPRConsentSubject.onNext(true)
            } else {
                notifyGDPRAgreeStatus(preferences.getBoolean("gdpr_consent", false))
            }
        }
    }

    fun setGDPRConsentResponse(isAgree: Boolean) {
        // Both keys are written in one edit, so a saved result never lacks its answer; apply
        // updates memory at once and writes to disk later.
        preferences.edit()
            .putBoolean("gdpr_consent_has_result", true)
            .putBoolean("gdpr_consent", isAgree)
            .apply()
        showGDPRConsentSubject.onNext(false)
        notifyGDPRAgreeStatus(isAgree)
    }

    private fun notifyGDPRAgreeStatus(isAgree: Boolean) {
        // Only changes are emitted, so agreeing twice in a row publishes once.
        if (isGDPRAgree == isAgree) return

        isGDPRAgree = isAgree
        gdprConsentStatusSubject.onNext(isAgree)
    }

    fun subscribeGDPRConsentStatus(): Flowable<Boolean> = gdprConsentStatusSubject.toFlowable(BackpressureStrategy.LATEST)

    fun subscribeGDPRCovered(): Flowable<Boolean> = gdprCoveredSubject.toFlowable(BackpressureStrategy.LATEST)

    fun subscribeShowGDPRConsent(): Flowable<Boolean> = showGDPRConsentSubject.toFlowable(BackpressureStrategy.LATEST)

}
