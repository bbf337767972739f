package com.dalneren.photo.animated.sticker.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

public class PermissionRequest {
	private static String[] PERMISSAO_LEITURA = {
			Manifest.permission.READ_EXTERNAL_STORAGE
		};
	private static String[] PERMISSAO_ESCRITA = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * Below API 23 there are no runtime permissions, so this returns true. Otherwise, when not
	 * granted, it starts the request and returns false. The user's answer arrives later through
	 * the activity's permission result callback with requestPermissionCode.
	 */
	public static boolean verifyPermissaoLeitura(Activity activity, int requestPermissionCode){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
			System.out.println("PermissionRequest.verifyPermissaoLeitura "+permission);

            // Se não encontra permissão
            if (permission != PackageManager.PERMISSION_GRANTED) {
            		ActivityCompat.requestPermissions(activity, PERMISSAO_LEITURA, requestPermissionCode); // vai usar o código de requisição
            		return false; // já deve mostrar um alerta de usuário no comando acima
            }
        }
        return true;
	}



	public static boolean verifyPermissaoEscrita(final Activity activity, final View view, final String msg, final int requestPermissionCode){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        	int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// The rationale flag is true after an earlier denial that was not permanent. In that
			// case a snackbar explains msg and points to settings instead of asking again.
			boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			System.out.println("PermissionRequest.verifyPermissaoEscrita permission : "+permission+" rationale : "+rationale);

			// Se não encontra permissão e deve mostrar a justificativa
        	if (permission != PackageManager.PERMISSION_GRANTED && rationale) {
				// mostra na tela a necessidade de ter permissao para salvar arquivos
				Snackbar.make(view,
						msg,
						Snackbar.LENGTH_INDEFINITE)
						.setAction(android.R.string.ok,  new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Opens this app's system details screen, which is addressed by a
								// "package:" URI with the app's package name.
								Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								i.setData(Uri.fromParts("package", activity.getPackageName(), null));
								activity.startActivity(i);
							}
						})
						.show();
        		return false;
        	}

			System.out.println("PermissionRequest.verifyPermissaoEscrita PEDINDO PERMISSAO NOVAMENTE");
			// Reached on API 23+ whenever the rationale branch did not return. It requests the
			// permission, and the answer comes back with requestPermissionCode.
			ActivityCompat.requestPermissions(activity, PERMISSAO_ESCRITA, requestPermissionCode); // vai usar o código de requisição
			return false; // já deve mostrar um alerta de usuário no comando acima
        }
        return true;
	}
}
