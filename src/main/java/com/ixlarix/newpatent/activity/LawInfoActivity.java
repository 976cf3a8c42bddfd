/*
 * Displays one legal-status record of a patent. The record arrives as a serialized LawInfoDto
 * under the result extra, and each of its fields is copied into a matching TextView. onCreate
 * first binds every TextView in findViewByID, then fills them in setValue, then wires the back
 * button to finish the screen. If no record is passed, the views keep whatever text the layout
 * gives them.
 */
package com.ixlarix.newpatent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixlarix.newpatent.R;
import com.ixlarix.newpatent.util.ActivityUtil;
import com.ixlarix.newpatent.vo.LawInfoDto;

public class LawInfoActivity extends Activity {
	/**
	 * There is one TextView per LawInfoDto getter, each named after the getter it shows. Adding a
	 * field to the screen means adding a layout id, a field here, a lookup in findViewByID and a
	 * setText in setValue.
	 */
	private TextView txtID;
	private TextView txtJUANQI;
	private TextView txtPatentType;
	private TextView txtLegalDate;
	private TextView txtLegalStatus;
	private TextView txtLegalStatusInfo;
	private TextView txtVOL;
	private TextView txtNUM;
	private TextView txtPAG;
	private TextView txtIPC;
	private TextView txtSHENQINGH;
	private TextView txtSHENQINGR;
	private TextView txtSHENQINGGBR;
	private TextView txtSHOUQUANGGR;
	private TextView txtWUXIAOXGJDH;
	private TextView txtWUXIAOXGJDR;
	private TextView txtZHONGZHIR;
	private TextView txtFANGQISXR;
	private TextView txtYUANMINGC;
	private TextView txtYUANGONGGR;
	private TextView txtBIANGENGSX;
	private TextView txtBIANGENGQ;
	private TextView txtBIANGENGH;
	private TextView txtDENGJISXR;
	private TextView txtHETONGBAH;
	private TextView txtRANGYUR;
	private TextView txtSHOURANGR;
	private TextView txtZHUANLIMC;
	private TextView txtXUKEZL;
	private TextView txtBEIANRQ;
	private TextView txtBIANGENGR;
	private TextView txtJIECHUR;
	private TextView txtDENGJIH;
	private TextView txtCHUZHIR;
	private TextView txtZHIQUANR;
	private TextView txtSHOUJIANR;
	private TextView txtWENJIANMC;
	/**
	 * Closes the screen; it is the only control here with a listener.
	 */
	private Button btnback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		setContentView(R.layout.activity_lawinfo);
		ActivityUtil.addActivity(this);
		// Must run before setValue, which calls setText on these fields and would hit null
		// references if they were not yet bound.
		findViewByID();
		// getExtras and getSerializable are read with no fallback, so the caller must put a
		// LawInfoDto under the key result.
		LawInfoDto result = (LawInfoDto) (getIntent().getExtras()
				.getSerializable("result"));
		// A null record skips filling and leaves the layout's text, but the back button is still
		// wired below.
		if (result != null) {
			setValue(result);
		}
		// Set after binding in findViewByID, so btnback is non-null here whether or not a record
		// was shown.
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();				
			}
		});
	}

	/**
	 * Copies the record field by field with no formatting or checks. Each call is independent, so
	 * their order does not matter, but findViewByID must already have bound the views.
	 */
	private void setValue(LawInfoDto result) {
		btnback=(Button) findViewById(R.id.btnback);
		txtID.setText(result.getID());
		txtJUANQI.setText(result.getJUANQI());
		txtPatentType.setText(result.getPatentType());
		txtLegalDate.setText(result.getLegalDate());
		txtLegalStatus.setText(result.getLegalStatus());
		txtLegalStatusInfo.setText(result.getLegalStatusInfo());
		txtVOL.setText(result.getVOL());
		txtNUM.setText(result.getNUM());
		txtPAG.setText(result.getPAG());
		txtIPC.setText(result.getIPC());
		txtSHENQINGH.setText(result.getSHENQINGH());
		txtSHENQINGR.setText(result.getSHENQINGR());
		txtSHENQINGGBR.setText(result.getSHENQINGGBR());
		txtSHOUQUANGGR.setText(result.getSHOUQUANGGR());
		txtWUXIAOXGJDH.setText(result.getWUXIAOXGJDH());
		txtWUXIAOXGJDR.setText(result.getWUXIAOXGJDR());
		txtZHONGZHIR.setText(result.getZHONGZHIR());
		txtFANGQISXR.setText(result.getFANGQISXR());
		txtYUANMINGC.setText(result.getYUANMINGC());
		txtYUANGONGGR.setText(result.getYUANGONGGR());
		txtBIANGENGSX.setText(result.getBIANGENGSX());
		txtBIANGENGQ.setText(result.getBIANGENGQ());
		txtBIANGENGH.setText(result.getBIANGENGH());
		txtDENGJISXR.setText(result.getDENGJISXR());
		txtHETONGBAH.setText(result.getHETONGBAH());
		txtRANGYUR.setText(result.getRANGYUR());
		txtSHOURANGR.setText(result.getSHOURANGR());
		txtZHUANLIMC.setText(result.getZHUANLIMC());
		txtXUKEZL.setText(result.getXUKEZL());
		txtBEIANRQ.setText(result.getBEIANRQ());
		txtBIANGENGR.setText(result.getBIANGENGR());
		txtJIECHUR.setText(result.getJIECHUR());
		txtDENGJIH.setText(result.getDENGJIH());
		txtCHUZHIR.setText(result.getCHUZHIR());
		txtZHIQUANR.setText(result.getZHIQUANR());
		txtSHOUJIANR.setText(result.getSHOUJIANR());
		txtWENJIANMC.setText(result.getWENJIANMC());
	}

	/**
	 * Looks up each view by the id that shares its field's name. An id missing from
	 * activity_lawinfo would make findViewById return null for that field, and setValue would then
	 * fail on it.
	 */
	private void findViewByID() {
		btnback=(Button) findViewById(R.id.btnback);
		txtID = (TextView) findViewById(R.id.txtID);
		txtJUANQI = (TextView) findViewById(R.id.txtJUANQI);
		txtPatentType = (TextView) findViewById(R.id.txtPatentType);
		txtLegalDate = (TextView) findViewById(R.id.txtLegalDate);
		txtLegalStatus = (TextView) findViewById(R.id.txtLegalStatus);
		txtLegalStatusInfo = (TextView) findViewById(R.id.txtLegalStatusInfo);
		txtVOL = (TextView) findViewById(R.id.txtVOL);
		txtNUM = (TextView) findViewById(R.id.txtNUM);
		txtPAG = (TextView) findViewById(R.id.txtPAG);
		txtIPC = (TextView) findViewById(R.id.txtIPC);
		txtSHENQINGH = (TextView) findViewById(R.id.txtSHENQINGH);
		txtSHENQINGR = (TextView) findViewById(R.id.txtSHENQINGR);
		txtSHENQINGGBR = (TextView) findViewById(R.id.txtSHENQINGGBR);
		txtSHOUQUANGGR = (TextView) findViewById(R.id.txtSHOUQUANGGR);
		txtWUXIAOXGJDH = (TextView) findViewById(R.id.txtWUXIAOXGJDH);
		txtWUXIAOXGJDR = (TextView) findViewById(R.id.txtWUXIAOXGJDR);
		txtZHONGZHIR = (TextView) findViewById(R.id.txtZHONGZHIR);
		txtFANGQISXR = (TextView) findViewById(R.id.txtFANGQISXR);
		txtYUANMINGC = (TextView) findViewById(R.id.txtYUANMINGC);
		txtYUANGONGGR = (TextView) findViewById(R.id.txtYUANGONGGR);
		txtBIANGENGSX = (TextView) findViewById(R.id.txtBIANGENGSX);
		txtBIANGENGQ = (TextView) findViewById(R.id.txtBIANGENGQ);
		txtBIANGENGH = (TextView) findViewById(R.id.txtBIANGENGH);
		txtDENGJISXR = (TextView) findViewById(R.id.txtDENGJISXR);
		txtHETONGBAH = (TextView) findViewById(R.id.txtHETONGBAH);
		txtRANGYUR = (TextView) findViewById(R.id.txtRANGYUR);
		txtSHOURANGR = (TextView) findViewById(R.id.txtSHOURANGR);
		txtZHUANLIMC = (TextView) findViewById(R.id.txtZHUANLIMC);
		txtXUKEZL = (TextView) findViewById(R.id.txtXUKEZL);
		txtBEIANRQ = (TextView) findViewById(R.id.txtBEIANRQ);
		txtBIANGENGR = (TextView) findViewById(R.id.txtBIANGENGR);
		txtJIECHUR = (TextView) findViewById(R.id.txtJIECHUR);
		txtDENGJIH = (TextView) findViewById(R.id.txtDENGJIH);
		txtCHUZHIR = (TextView) findViewById(R.id.txtCHUZHIR);
		txtZHIQUANR = (TextView) findViewById(R.id.txtZHIQUANR);
		txtSHOUJIANR = (TextView) findViewById(R.id.txtSHOUJIANR);
		txtWENJIANMC = (TextView) findViewById(R.id.txtWENJIANMC);
	}

	protected void onStop() {
		super.onStop();
	}
}
