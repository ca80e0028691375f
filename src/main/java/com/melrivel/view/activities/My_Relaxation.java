/*
 * Lists relaxation options from a string array and opens the matching activity when one is tapped;
 * the header has back and info icons. Each time it resumes, it checks a shared preference flag.
 * When that flag equals "ok", it sends the user to Choose_Login with "from" set to "lock".
 */
package com.melrivel.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melrivel.R;
import com.melrivel.controller.Dialogs;
import com.melrivel.controller.SharedPref;
import com.melrivel.model.SharedConstants;
import com.melrivel.view.adapters.MyRelaxation_Adapter;

import java.util.Arrays;

public class My_Relaxation extends Activity {
    private MyRelaxation_Adapter adp;
    private ListView listView;
    private String[] arr_rela;
    private ImageView btn_back,btn_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__relaxation);

        // The item order in R.array.myrelaxation_list must match the position checks in clicks.
        arr_rela= getResources().getStringArray(R.array.myrelaxation_list);
        initUI();
        clicks();
    }

    private void initUI() {
        btn_back=(ImageView)findViewById(R.id.img_back);
        btn_info=(ImageView)findViewById(R.id.img_info);
        listView=(ListView)findViewById(R.id.listView_myrelaxation);
        setData();

    }

    private void setData() {
        // Arrays.asList wraps the array as a fixed-size list for the adapter.
        adp=new MyRelaxation_Adapter(this,Arrays.asList(arr_rela));

        listView.setAdapter(adp);
    }

    private void clicks() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                My_Relaxation.this.finish();
                overridePendingTransition(0,0);
            }
        });




        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.showInfoDialog(My_Relaxation.this,getResources().getString(R.string.myrelaxaton_info));
            }
        });



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 all open AudioRelaxation, passing the tapped position as "pos".
                // Positions 4, 5 and 6 open the mindfulness, cleansing and distraction screens,
                // and any higher position does nothing.
                if(position>=0&&position<4){
                    //open audio relaxation
                    startActivity(new Intent(My_Relaxation.this,AudioRelaxation.class).putExtra("from","").putExtra("pos",position));
                    overridePendingTransition(0,0);
                }
                else if(position==4){
                    //open mindfulness exercise
                    startActivity(new Intent(My_Relaxation.this,Mindfulness_Exercise.class).putExtra("from",""));
                    overridePendingTransition(0,0);

                }
                else if(position==5){
                    //open cleansing
                    startActivity(new Intent(My_Relaxation.this,Cleasing_Activity.class).putExtra("from",""));
                    overridePendingTransition(0,0);
                }
                else if(position==6){
                    //open distraction exercise
                    startActivity(new Intent(My_Relaxation.this,DistractionExercise.class).putExtra("from",""));
                    overridePendingTransition(0,0);
                }


            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes without a transition animation, the same way as the back icon.
        this.finish();
        overridePendingTransition(0,0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on first display and on every return to this screen. The lock screen is
        // started on top of it, and this activity is not finished.
        if(SharedPref.getString(My_Relaxation.this, SharedConstants.HOME_CHECK).equals("ok")){
            startActivity(new Intent(My_Relaxation.this,Choose_Login.class).putExtra("from","lock"));
            overridePendingTransition(0,0);
        }
    }
}
